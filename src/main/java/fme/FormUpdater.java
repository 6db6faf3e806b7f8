/*
 * Checks a remote service for a newer form release and, if the user agrees, replaces the running
 * jar in two phases that talk only through files in the working directory. The constructor gets a
 * download link from hasUpdate and saves the archive as form.zip. It then copies the running jar
 * to a sibling named "_run.jar", starts that copy with "-update" and exits. replaceJar runs from
 * the copy: it maps its own "_run.jar" name back to ".jar", unpacks form.zip into ./data, copies
 * the jar found there over the original and relaunches it with "-cleanup -showmsg".
 */
package fme;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JOptionPane;

public class FormUpdater {

	String aviso;
	String versao;
	
	/**
	 * Runs no update check; use it to reach replaceJar or the helper methods.
	 */
	public FormUpdater() {
		
	}
	
	/**
	 * Runs the whole first phase. Any failure in lookup, download or copy lands in the catch,
	 * which shows a message and does not exit.
	 */
	public FormUpdater(String _aviso, String _versao) {

		this.aviso=_aviso;
		this.versao=_versao;

		// Testar versao...		
		try {
			// Keeps only the file name of the running jar, URL-decoded so that escapes such as %20
			// become spaces; this relative name is what the child process gets.
			String appfilename=getAppFilename(URLDecoder.decode(getClass().getProtectionDomain().getCodeSource().getLocation().getPath(),"UTF-8"));
			String update_link=hasUpdate();
			if (update_link!=null) {
				String opts[]={"Sim","Não"};
				// With custom options the dialog returns the chosen index, so only "Sim" (index 0,
				// equal to YES_OPTION) goes on; "Não" or closing the dialog does nothing.
				int r=JOptionPane.showOptionDialog(
									null,"Existe uma actualização deste formulário disponível. Deseja actualizar?","Actualização",
										JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,
										null,opts,"Sim");
				if (r==JOptionPane.YES_OPTION) {
					getFormFile(update_link);
					// Two phase update...
					// 1. copy current jar as jar_run
					String appfile=URLDecoder.decode(getClass().getProtectionDomain().getCodeSource().getLocation().getPath(),"UTF-8");
					System.out.println(appfile);
					// The copy goes next to the original under the full decoded path, e.g.
					// /apps/form.jar becomes /apps/form_run.jar. replace changes every ".jar" in
					// the path.
					copyfile(appfile, appfile.replace(".jar", "_run.jar"));
					// 2. run jar_run...
					String jar=appfilename.replace(".jar", "_run.jar");
					System.out.println("Executing "+jar);
					// exec returns without waiting, so System.exit ends this process while the
					// child keeps running.
					Runtime.getRuntime().exec(new String[] {"java", "-cp", jar, "fme.fmeMain", "-update"});
					// 3. swich off current jar.
					System.exit(0);
			
				}
			}
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(null,"Não foi possível actualizar o formulário. Por favor dirija-se ao site www.proder.pt e descarregue a nova versão do formulário.");
			ex.printStackTrace();
		}
	
	}
	
	/**
	 * Returns the link when the reply announces a higher version number or a later date than the
	 * version string built into the code. Returns null otherwise, and also on any exception, which
	 * the empty catch swallows.
	 */
	public String hasUpdate() {
		try {
			
			// The notice code comes from the static CBData.aviso, not from this object's field.
			URL url=new URL("https://balcao.proder.pt/validacoes/formValidaVersao/"+CBData.aviso);
			System.out.println(url.getHost());
			System.out.println(url.getFile());
			System.out.println(url.getContent());
		
			BufferedInputStream in=null;
			StringBuffer response=null;
			in=new BufferedInputStream(url.openStream());
			ByteArrayOutputStream baos=new ByteArrayOutputStream();
			byte[] data=new byte[512];
			// Reads the whole reply in 512-byte chunks until read returns -1. The bytes are then
			// decoded with the platform default charset.
			int readed=in.read(data, 0, 512);
			while (readed!=-1) {
				baos.write(data, 0, readed);
				readed=in.read(data, 0, 512); 
			}
			in.close();
			response=new StringBuffer(new String(baos.toByteArray()));
			baos.close();
		
			System.out.println(response);
			String aviso=getContent(response, "aviso");
			System.out.println(aviso);
			String versao=getContent(response, "versao");
			System.out.println(versao);
			String dataversao=getContent(response, "dataversao");
			System.out.println(dataversao);
			String link=getContent(response, "link");
			System.out.println(link);

			// Returns early only when all four tags are missing. If only versao is missing,
			// versao.substring throws and the catch returns null.
			if (aviso==null && versao==null && dataversao==null && link==null)
				return null;
			
			// The version number is the first four characters parsed as a double, so a string
			// starting "7.15" gives 7.15. The date is the last ten characters, passed to
			// CFType_Data.parse_date.
			double form_vsnum=_lib.to_double("7.15 de 2014-05-27".substring(0,4));
			System.out.println("form_vsnum: "+form_vsnum);
			double update_vsnum=_lib.to_double(versao.substring(0,4));
			System.out.println("update_vsnum: "+update_vsnum);
			Date form_date=CFType_Data.parse_date("7.15 de 2014-05-27".substring("7.15 de 2014-05-27".length()-10, "7.15 de 2014-05-27".length()));
			System.out.println("form_date: "+form_date);
			Date update_date=CFType_Data.parse_date(versao.substring(versao.length()-10, versao.length()));
			System.out.println("update_date: "+update_date);
			// Either test is enough: a reply numbered 7.20 with an older date counts as an update,
			// and so does the same number with a later date.
			if (update_vsnum>form_vsnum || update_date.after(form_date)) {
				System.out.println("Has update...");
				return link;
			} else {
				System.out.println("No update...");
			}
			
		} catch (Exception ex) {
		
		}
		return null;
	}
	
	/**
	 * Streams the resource at ufile into form.zip in the working directory, replacing any earlier
	 * file, in 1 KB chunks.
	 */
	public void getFormFile(String ufile) throws Exception {
			System.out.println("Getting file... "+ufile);
			URL url=new URL(ufile);
			BufferedInputStream in=new BufferedInputStream(url.openStream());
			FileOutputStream fos=new FileOutputStream("form.zip");
			BufferedOutputStream bos=new BufferedOutputStream(fos);
			byte[] data=new byte[1024];
			int readed=in.read(data, 0, 1024);
			while (readed!=-1) {
				bos.write(data, 0, readed);
				readed=in.read(data, 0, 1024);
			}
			bos.close();
			in.close();
	}

	/**
	 * Byte-for-byte copy in 1 KB chunks that replaces dtFile if it exists.
	 */
	private static void copyfile(String srFile, String dtFile) throws Exception {
        File f1 = new File(srFile);
        File f2 = new File(dtFile);
        InputStream in =new FileInputStream(f1);
        OutputStream out =new FileOutputStream(f2);
  
        byte[] buf =new byte[1024];
        int len;
        while ((len =in.read(buf)) > 0){
          out.write(buf, 0, len);
        }

        in.close();
        out.close();
        System.out.println("File copied.");
  }

	/**
	 * Does nothing unless form.zip exists. The target is the running path with "_run.jar" mapped
	 * back to ".jar", reduced to its file name.
	 */
	public void replaceJar() throws Exception  {
		String jar=URLDecoder.decode(this.getClass().getProtectionDomain().getCodeSource().getLocation().getPath(),"UTF-8").replace("_run.jar", ".jar");
		jar=getAppFilename(jar);
		File zip=new File("form.zip");
		File temp_folder=new File("./data");
		
		if (zip.exists()) {
			unzip(zip, temp_folder);
			String main_jar=getMainJarFilename();
			System.out.println("Copy file "+main_jar+" to "+jar);
			copyfile("./data/"+main_jar, jar);
			System.out.println("Executing "+jar+" -cleanup -showmsg");
			Runtime.getRuntime().exec(new String[] {"java", "-cp", jar, "fme.fmeMain", "-cleanup", "-showmsg"});
			System.exit(0);
		}
	}
		
	/**
	 * Extracts every entry of zip under dir and creates parent folders as needed.
	 */
	public static void unzip(File zip, File dir) throws Exception {
		String tempSlash = dir.getCanonicalPath() + File.separator;
		ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
		ZipEntry entry = null;
			
		while((entry = in.getNextEntry()) != null) {
				
			File target = new File(tempSlash + entry.getName());
			String targetPath = target.getCanonicalPath();
			// Each entry's canonical path must begin with dir plus a separator, or be dir itself.
			// An entry such as "../x" throws before anything is written for it.
			if (!targetPath.startsWith(tempSlash) && !targetPath.equals(dir.getCanonicalPath()))
				throw new Exception("Entrada fora da pasta de destino: " + entry.getName());
				
			if(entry.isDirectory())
				target.mkdirs();
			else {
				File par = target.getParentFile();
					
			if(!par.exists())
				par.mkdirs();
					
			OutputStream out = new FileOutputStream(target);
			byte[] data = new byte[2048];
			int count;
				
			// ZipInputStream.read returns -1 at the end of the current entry, so this loop copies
			// just that one entry.
			while((count = in.read(data)) > 0) {
				out.write(data, 0, count);
			}
			out.close();
		}
	}	
		in.close();
	}
	
	/**
	 * Returns the first name in ./data that starts with "Proder" and ends in ".jar", or null if
	 * none does. File.list gives no fixed order, so with several matches any one may be returned.
	 */
	public String getMainJarFilename() {
		File f=new File("./data");
		String files[]=f.list();
		for (int i=0;i!=files.length;i++) {
			if (files[i].startsWith("Proder") && files[i].endsWith(".jar")) {
				return files[i];
			}
		}
		return null;
	}
	
	/**
	 * Returns the text between <t> and </t>. For t="link" and "<link>abc</link>", idx1 = 0+4+2 = 6
	 * and idx2 = 9, which gives "abc". Returns null when no closing tag is found.
	 */
	public String getContent(StringBuffer src, String t) {
		
		int idx1=src.indexOf("<"+t+">")+t.length()+2;
		int idx2=src.indexOf("</"+t+">");
		if (idx1>0 && idx2>0) {
			return (String)src.subSequence(idx1, idx2);
		}
		
		return null;
	}
	
	/**
	 * Keeps the text after the last backslash, or after the last slash if there is no backslash.
	 * "/a/b/form.jar" gives "form.jar"; a string with neither separator gives "".
	 */
	public String getAppFilename(String s) {
		StringBuffer sb=new StringBuffer(s);
		int lastidx=sb.lastIndexOf("\\");
		if (lastidx==-1)
			lastidx=sb.lastIndexOf("/");
		if (lastidx<0)
			return "";
		return sb.substring(lastidx+1, sb.length());
	}
}
