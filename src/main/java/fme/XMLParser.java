package fme;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringBufferInputStream;
import java.nio.charset.Charset;
import java.security.spec.KeySpec;
import java.util.Stack;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.swing.JOptionPane;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

class XMLParser
{
	//Relacao tags com tabelas
	class xml_tag_handler
	{
		public String path;
		public XMLDataHandler handler;
		
		xml_tag_handler(String path, XMLDataHandler handler)
		{
			this.path = path;
			this.handler = handler;
		}
	}//xml_tag_handler
	//Lista
	Vector tlist = new Vector();
	//Pilha para o Parser
	Stack stk = new Stack();
	//Dados da candidatura
	CBData cdata;
	//Mensagem de erro
	private final static String MISSING_ERROR = "Esta candidatura est\u00e1 danificada";
	//Especiais
	private final static String GEO_OPEN = "";
	private final static String GEO_CLOSE = "";
	
	/*
	* Construtor
	*/
	XMLParser(CBData data)
	{
		//caminho das entradas de nivel 2
		String dt = "//" +  data.tag;
		//dados gerais
		cdata  = data;
		tlist.add(new xml_tag_handler("", data));
		tlist.add(new xml_tag_handler(dt, data));
		if (data.Params.started) tlist.add(new xml_tag_handler(dt + "/Params", data.Params));
		if (data.DadosGerais.started) tlist.add(new xml_tag_handler(dt + "/DadosGerais", data.DadosGerais));
		if (data.Promotor.started) tlist.add(new xml_tag_handler(dt + "/DadosGerais/Promotor", data.Promotor));
		if (data.RegimeIva.started) tlist.add(new xml_tag_handler(dt + "/DadosGerais/Promotor/RegimeIva", data.RegimeIva));
		if (data.Eleg.started) tlist.add(new xml_tag_handler(dt + "/Eleg", data.Eleg));
		if (data.ElegOperacao.started) tlist.add(new xml_tag_handler(dt + "/Eleg/ElegProm", data.ElegOperacao));
		if (data.CaractOperacao.started) tlist.add(new xml_tag_handler(dt + "/Eleg/ElegProj", data.CaractOperacao));
		if (data.RegistoLocalizacao.started) tlist.add(new xml_tag_handler(dt + "/Operacao", data.RegistoLocalizacao));
		if (data.LocalInvestimentos.started) tlist.add(new xml_tag_handler(dt + "/Operacao/Predios", data.LocalInvestimentos));
		if (data.Intervencoes.started) tlist.add(new xml_tag_handler(dt + "/Operacao/Objectivos", data.Intervencoes));
		if (data.IntervencoesConfor.started) tlist.add(new xml_tag_handler(dt + "/Operacao/Conformidade", data.IntervencoesConfor));
		if (data.Caract_Locais.started) tlist.add(new xml_tag_handler(dt + "/Operacao/CaracterizacaoPredios", data.Caract_Locais));
		if (data.Caract_Especies.started) tlist.add(new xml_tag_handler(dt + "/Operacao/CaracterizacaoEspecies", data.Caract_Especies));
		if (data.Caract_Preparacao.started) tlist.add(new xml_tag_handler(dt + "/Operacao/PreparacaoTerreno", data.Caract_Preparacao));
		if (data.Caract_Instalacao.started) tlist.add(new xml_tag_handler(dt + "/Operacao/InstalacaoPlantacao", data.Caract_Instalacao));
		if (data.Caract_InstalacaoAprov.started) tlist.add(new xml_tag_handler(dt + "/Operacao/InstalacaoAproveitamento", data.Caract_InstalacaoAprov));
		if (data.CaractInvestimento.started) tlist.add(new xml_tag_handler(dt + "/Operacao/Remocao", data.CaractInvestimento));
		if (data.CaractInvestimento2.started) tlist.add(new xml_tag_handler(dt + "/Operacao/Podas", data.CaractInvestimento2));
		if (data.CaractInvestimento3.started) tlist.add(new xml_tag_handler(dt + "/Operacao/Tratamentos", data.CaractInvestimento3));
		if (data.CaractOperacao11.started) tlist.add(new xml_tag_handler(dt + "/Operacao/Investimentos", data.CaractOperacao11));
		if (data.CaractIntervencoes.started) tlist.add(new xml_tag_handler(dt + "/Operacao/InvestimentosInfraestruturas", data.CaractIntervencoes));
		if (data.Caract3T.started) tlist.add(new xml_tag_handler(dt + "/Operacao/OutrosInvestimentos", data.Caract3T));
		if (data.elab.started) tlist.add(new xml_tag_handler(dt + "/Operacao/Elaboracao", data.elab));
		if (data.DescInd.started) tlist.add(new xml_tag_handler(dt + "/InformacaoComplementar", data.DescInd));
		if (data.EstruturaFinanc.started) tlist.add(new xml_tag_handler(dt + "/EstruturaFinanceira", data.EstruturaFinanc));
		if (data.Premios.started) tlist.add(new xml_tag_handler(dt + "/RegistoPremios", data.Premios));
		if (data.PremioManutencao.started) tlist.add(new xml_tag_handler(dt + "/RegistoPremios/PremioManutencao", data.PremioManutencao));
		if (data.Doc1.started) tlist.add(new xml_tag_handler(dt + "/Documentos", data.Doc1));
	}//Construtor	
	
	/*
	* Inicio de Tag
	*/
	public void xmlBegin(String path)
	{
		for (int i = 0; i < tlist.size(); i++)
		{
			String tagPath = ((xml_tag_handler)tlist.elementAt(i)).path;
			if (path.equals(tagPath))
			{
				stk.push(tlist.elementAt(i));
				return;
			}//if
		}//for
		
		XMLDataHandler h = ((xml_tag_handler)stk.peek()).handler.getHandler(path);
		if (h != null)
		{
			//Nova tabela
			xml_tag_handler xtg = new xml_tag_handler(path, h);
			stk.push(xtg);
		}
		//Sem tabela filha, a tag e tratada pelo handler corrente
		else ((xml_tag_handler)stk.peek()).handler.xmlBegin(path);
		return;
	}//xmlBegin
	
	/*
	* Fim de Tag
	*/
	public void xmlEnd(String path)
	{
		String tagPath = ((xml_tag_handler)stk.peek()).path;
		if (path.equals(tagPath))
		{
			stk.pop();
		}//if
		else ((xml_tag_handler)stk.peek()).handler.xmlEnd(path);
		return;
	}//xmlEnd

	/*
	* Valor
	*/
	public void xmlValue(String path, String tag, String v)
	{
		if (stk.size() < 1) return;
		((xml_tag_handler)stk.peek()).handler.xmlValue(path, tag, v);
		return;
	}//xmlValue

	/*
	* Gera XML
	*/
	public String xmlSave(String path)
	{
		int i;
		for (i = 0; i < tlist.size(); i++)
		{
			String tagPath = ((xml_tag_handler)tlist.elementAt(i)).path;
			if (path.equals(tagPath)) break;
		}//if
		if (i == tlist.size()) return "?";
		if (((xml_tag_handler)tlist.elementAt(i)).handler.enabled == false) return "";
		//xml
		String xml = ((xml_tag_handler)tlist.elementAt(i)).handler.xmlPrintBegin();
		xml += ((xml_tag_handler)tlist.elementAt(i)).handler.xmlPrint();
		//sub tags
		for (int k = 0; k < tlist.size(); k++)
		{
			String tagPath = ((xml_tag_handler)tlist.elementAt(k)).path;
			if (tagPath.startsWith(path) && tagPath.lastIndexOf('/') == path.length())
				xml += xmlSave(tagPath);
		}//for
		xml += ((xml_tag_handler)tlist.elementAt(i)).handler.xmlPrintEnd();
		return xml;
	}//xmlSave
	
	/*
	* Abre o ficheiro da pasta Dados, no Temp
	*/
	public void loadFromTemp(String nome)
	{
		try
		{
			File xml = fmeMain.tempFile(nome + fmeMain.sufix);
			if (xml.exists() == false) throw new IOException();
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(xml, new CParse());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}//loadFromTemp

	
	/*
	* Grava no ficheiro da pasta Dados, no Temp
	*/
	public void saveInTemp(String path, String nome)
		throws IOException
	{
		FileOutputStream fos = new FileOutputStream(fmeMain.tempFile(nome + fmeMain.sufix));
		try
		{
			String file = fmeMain.xmltag;
			file += new String(xmlSave(path).getBytes(Charset.forName(fmeMain.xmlenc)), Charset.forName(fmeMain.xmlenc));
			fos.write(encrypt(file));
			fos.flush();
		}
		finally
		{
			fos.close();
		}
	}//saveInTemp
	
	/*
	* Gera o ficheiro dos Dados
	*/
	public boolean saveInFile(File file)
	{
		try
		{
			//Gera XML
			saveInTemp("//AgroInd", fmeMain.unica);
			//Verifica a integridade dos dados
			check_out(fmeMain.TempFolder, fmeMain.arquivo);
			//Salva os dados
			zip(fmeMain.TempFolder, file);
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Erro '" + e.getMessage() + "' ao guardar o ficheiro.");
			return false;
		}
	}//saveInFile
	
	/*
	* <br>(a) Obtem o ficheiro de um base qualquer.
	* <br>(b) dir é o root da herarquia. (c) path é o caminho.
	*/
	private static File getFile(File dir, String path)
	{
		return new File(dir.getAbsolutePath() + File.separator + path);
	}//getFile

	/*
	*
	* Verifica a integridade dos dados em (dir) em relacao
	* ao vector (zip)
	*
	*/
	public static void check_out(File dir, Vector zip)
		throws Exception
	{
		for (int i = 0; i < zip.size(); i++)
		{
			Candidat cand = (Candidat)(zip.elementAt(i));
			//o ficheiro xml se existir
			File xml = getFile(dir, cand.entrada + fmeMain.sufix);
			if (!xml.exists()) throw new IOException(MISSING_ERROR);
			//Se o projeto n tiver pasta acaba aqui
			if (cand.pasta == null || cand.pasta.size() == 0) continue;
			//se o folder existir
			File root = getFile(dir, cand.entrada);
			if (!root.exists()) throw new IOException(MISSING_ERROR);
			//Verifica os ficheiros descritos
			for (int j = 0; j < cand.pasta.size(); j++)
			{
				if (!(cand.pasta.elementAt(j) instanceof GeoDir)) continue;
				GeoDir pasta = (GeoDir)(cand.pasta.elementAt(j));
				//caminho para a pasta
				final String path  = cand.entrada + File.separator + pasta.nome;
				final String slash = path + File.separator;
				//a pasta existe?
				File dr = getFile(dir, path);
				if (!dr.exists()) throw new IOException(MISSING_ERROR);
				//membros interiores
				for (int k = 0; k < pasta.geo.length; k++)
				{
					File f = getFile(dir, slash + pasta.geo[k]);
					if (!f.exists()) throw new IOException(MISSING_ERROR);
				}//for
			}//for
		}//for
    }//check_out
	
	/*
	*
	* Faz a leitura das estruturas dos diretorios
	* baseado no mapeamento, a partir de um caminho.
	* <br>(a) dir é o root da herarquia (b) zip irá guardar o resultado.
	*
	*/
	public static void check_in(Vector zip, File dir, String[] need)
		throws Exception
	{
		zip.clear();
		//recorre a todos os projetos
		for (int i = 0; i < need.length; i++)
		{
			//a entrada que eu quero o nome
			final String entrada = need[i];
			//o ficheiro xml se existir
			File xmlFile = getFile(dir, entrada + fmeMain.sufix);
			if (!xmlFile.exists()) throw new IOException(MISSING_ERROR);
			//carrega o ficheiro
			FileReader in = new FileReader(getFile(dir, entrada + fmeMain.sufix));
			StringBuffer xml = new StringBuffer();
			//le os dados
			char[] data = new char[2048];
			int count;
			while ((count = in.read(data)) != -1)
				xml.append(data, 0, count);
			in.close();
			//Recorre aos elementos geo
			int pos = 0;
			Vector pasta = new Vector();
			while ((pos = xml.indexOf(GEO_OPEN, pos)) != -1)
			{
				int end = xml.indexOf(GEO_CLOSE, pos += GEO_OPEN.length());
				//nome do dir
				final String nome = xml.substring(pos, end);
				pos = end + GEO_CLOSE.length();
				//se não existir dir associado vou avante
				if (nome.equals("")) continue;
				//Vou ver se eu existo
				if (getFile(dir, entrada + File.separator + nome).exists())
				{
					File[] list = getFile(dir, entrada + File.separator + nome).listFiles();
					//agora gero o GeoDir com os seus elementos
					String[] geo = new String[list.length];
					for (int j = 0; j < list.length; j++) geo[j] = list[j].getName();
					//acrescento o GeoDir
					pasta.addElement(new GeoDir(nome, geo));
				}//if
			}//while
			//acrescento o projeto
			zip.addElement(new Candidat(need[i], pasta));
		}//for
	}//check_in
	
	/*
	* <br> Obtem um stream para um ficheiro, source, e guarda num
	* stream de saida (out), pronto para ser escrito no zip file.
	*/
	private static void saveInZip(ZipOutputStream out, File source, String soFar)
		throws Exception
	{
		//é um dir?
		if (!source.isDirectory())
		{
			//escreve
			out.putNextEntry(new ZipEntry(soFar + source.getName()));
			InputStream in = new FileInputStream(source);
			byte[] data = new byte[2048];
			//le os dados
			int count;
			while ((count = in.read(data)) != -1)
				out.write(data, 0, count);
			in.close();
			return;//fim
		}//if
		//Vou aos membros
		File[] list = source.listFiles();
		String soNew = soFar + source.getName() + File.separator;
		for (int i = 0; i < list.length; i++)
			saveInZip(out, list[i], soNew);
	}//saveInZip
	
	/*
    * <br> Zip a tree de dir para zip
	*/
    public static void zip(File dir, File zip)
		throws Exception
    {
		//elabora numa entrada temporaria que no fim sera renomeada
		File temp = new File(zip.getCanonicalPath() + ".temp");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(temp));
		//os membros da entrada
		File[] list = dir.listFiles();
		for (int i = 0; i < list.length; i++)
			saveInZip(out, list[i], "");
		//fecha
		out.close();
		//GRAVA o ficheiro de saida
		if (zip.exists()) zip.delete();
		if (temp.renameTo(zip) == false) throw new IOException();
    }//zip
	
    /*
    * <br>Descomprime o ficheiro (zip) em (dir)
    */
    public static void unzip(File zip, File dir)
		throws Exception
    {
		String tempSlash = dir.getCanonicalPath() + File.separator;
		ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
		ZipEntry entry;
		//itera de entrada a entrada
		while ((entry = in.getNextEntry()) != null)
		{
			File target = new File(tempSlash + entry.getName());
			//ignora entradas que saiam de dir
			if (!target.getCanonicalPath().startsWith(tempSlash)) continue;
			//é um directorio?
			if (entry.isDirectory())
			{
				target.mkdirs();
				continue;
			}//if
			//cria a hierarquia
			File par = target.getParentFile();
			if (!par.exists()) par.mkdirs();
			//descomprime
			OutputStream out = new FileOutputStream(target);
			//le os dados
			byte[] data = new byte[2048];
			int count;
			while ((count = in.read(data)) > 0)
				out.write(data, 0, count);
			out.close();
        }//while
		in.close();
    }//unzip
	
	/*
    * Extrai os dados do ficheiro zip.
    */
	public static void Open(File file)
		throws Exception
	{
		//não existe o ficheiro?
		if (file.exists() == false)
		{
			JOptionPane.showMessageDialog(null, file.getCanonicalPath() + "\nO ficheiro não foi encontrado!");
			return;
		}//if
		
		//Descomprime, sem o xml de uma candidatura anterior
		fmeMain.delete(fmeMain.unica + fmeMain.sufix);
		unzip(file, fmeMain.TempFolder);
		String tempSlash = fmeMain.TempFolder.getCanonicalPath() + File.separator;
		File xml;
		//O xml ou está incompleto ou não existe
		if ((xml = new File(tempSlash + fmeMain.unica + fmeMain.sufix)).exists()==true)
		{
			//Substitui os dados actuais
			CBData.clear();
			//Tenta fazer o deparse
			try
			{
				SAXParserFactory factory = SAXParserFactory.newInstance();
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				SAXParser saxParser = factory.newSAXParser();
				
				saxParser.parse(new StringBufferInputStream(decrypt(xml)), new CParse());
				fmeFrame.XML_Proj=decrypt(xml);
			}
			catch (Exception e)
			{
				SAXParserFactory factory = SAXParserFactory.newInstance();
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				SAXParser saxParser = factory.newSAXParser();
				
				saxParser.parse(xml, new CParse());
				fmeFrame.XML_Proj=decrypt(xml);
			}//catch
			
			if (CBData.componente.equals(fmeMain.componente)) {
				return;
			}
			//Ficheiro de outro formulário: não fica carregado
			CBData.componente = fmeMain.componente;
			CBData.clear();
		}//if
		throw new Exception("Formato de ficheiro inadequado, utilize outro formulário.");
	}//Open
	
	/*
	 * Devolve as contents de tag
	 */
	public static String getContents(String tag,StringBuffer buf)
	{
		final int idxi=buf.indexOf("<"+tag+">");
		final int idxf=buf.indexOf("</"+tag+">");
		
		return buf.substring(idxi+tag.length()+2, idxf);
	}//getContents
	
	/*
	 * Devolve as contents de tag
	 */
	public static String getContents(String tag,String buf)
	{
		final int idxi=buf.indexOf("<"+tag+">");
		final int idxf=buf.indexOf("</"+tag+">");
		
		return buf.substring(idxi+tag.length()+2, idxf);
	}//getContents
	
	private byte[] encrypt(String buffer){
		try
		{
		
		Cipher cipher=Cipher.getInstance("DES");
		KeySpec keySpec=new DESKeySpec("".getBytes("UTF8"));
		SecretKeyFactory keyFactory=SecretKeyFactory.getInstance("DES");
		SecretKey key=keyFactory.generateSecret(keySpec);
		
		cipher.init(Cipher.ENCRYPT_MODE, key);
		final byte[] enc=cipher.doFinal(buffer.getBytes("UTF8"));
		
		return enc;
		}
		catch (Exception ex){
			//sem chave: o ficheiro fica em XML simples
			return buffer.getBytes(Charset.forName(fmeMain.xmlenc));
		}
		
	}
	
	public static String decrypt(File xml){
		String originalData = null;
		try
		{
			long fileLength= xml.length();
			System.out.println("file length: " + fileLength);			
			byte[] buffer=new byte[(int) fileLength];
			FileInputStream reader = new FileInputStream(xml);
			reader.read(buffer, 0, (int) fileLength);
			reader.close();
			
			
			originalData = new String(buffer, Charset.forName(fmeMain.xmlenc));
			
			Cipher cipher=Cipher.getInstance("DES");
			KeySpec keySpec=new DESKeySpec("".getBytes("UTF8"));
			SecretKeyFactory keyFactory=SecretKeyFactory.getInstance("DES");
			SecretKey key=keyFactory.generateSecret(keySpec);
			
			cipher.init(Cipher.DECRYPT_MODE, key);
									
			final String decrypted = new String(cipher.doFinal(buffer),"UTF8");
			System.out.println(new String(decrypted.getBytes(Charset.forName(fmeMain.xmlenc))));
			return new String(decrypted.getBytes(Charset.forName(fmeMain.xmlenc)));
		}
		catch (Exception ex){
			ex.printStackTrace();
			return originalData;
		}
	}
	
	public void printPaths()
	{
		for(int i=0; i!=tlist.size(); i++)
		{
			xml_tag_handler h=(xml_tag_handler)tlist.get(i);
			//Verfica o tipo de CB
			if (h.handler instanceof CBRegisto)
				((CBRegisto)h.handler).printCampos(h.path);
			else if (h.handler instanceof CBTabela)
				((CBTabela)h.handler).printPaths(h.path);
		}//for
	}//printPaths
	
}//XMLParser
