/*
 * Holds the editable table of other investment expense rows for page PG11_CaractOperacao, binds it
 * to that page's JTable and builds a two-row grouped header. Each cell edit passes through
 * on_update: it derives total_sem_iva from quantity times unit value, recomputes total_com_iva
 * through calcTotal, calls CBData.calcInvestimentos, checks realisation dates against the
 * investment start and end, and fills tipologia from the matching local. validar gathers
 * completeness, local-existence, date-range and parcel-number errors into a CHValid_Grp. showIVA,
 * copied from the page, controls the VAT columns, header labels and mask.
 */
package fme;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;

class CBTabela_Caract3T extends CBTabela
{
	public String getPagina()
	{
		return "PG11_CaractOperacao";
	}
	Frame_PG11_CaractOperacao PAG=null;	
	boolean showIVA;	
	CBTabela_Caract3T()
	{
		tag="OutrosInvestimentos";
		// The static back-reference on the page class is set before the null check, so it points
		// to this table even when the page lookup fails and the rest of the setup is skipped.
		PAG=(Frame_PG11_CaractOperacao) fmeFrame.Paginas.getPage("PG11_CaractOperacao");	
		Frame_PG11_CaractOperacao.Caract3T=this;
		if (PAG==null) return;
		showIVA=PAG.showIVA;
		// started must be true before updateUI, because updateUI returns at once while it is
		// false.
		started=true;
		updateUI();
		
		init_dados(12);
		PAG.getJTable_Tip3T().tab=this;
		PAG.getJTable_Tip3T().setName("Caract3T_Tabela");
		PAG.getJTable_Tip3T().addKeyListener(new TableKeyListener(this));
	}
	
	/**
	 * Rebuilds columns, widths, combos and header on every call and re-reads showIVA from the
	 * page, so it can be called again after the page's VAT setting changes.
	 */
	public void updateUI()
	{
		if (!started) return;
		showIVA=PAG.showIVA;
		started=true;
		
		//*** Carrega as colunas
		cols=new CHTabColModel[13];
		cols[0]=new CHTabColModel("dossier", "Dossier",3,false,true,null);
		cols[1]=new CHTabColModel("n_local", "Nº Local",3,true,true,null);
		cols[2]=new CHTabColModel("tipologia", "Tipologia",3,false,true,null);
		cols[3]=new CHTabColModel("rubrica", "Rubrica",3,true,true,null);
		cols[4]=new CHTabColModel("design", "Designação Despesa",3,true,true,null);
		cols[5]=new CHTabColModel("unid_fis", "Unidade Física",3,true,true,null);
		cols[6]=new CHTabColModel("quantid", "Quantidade",3,true,true,CFLib.VLD_VALOR_S0);
		cols[7]=new CHTabColModel("valor_uni", "Valor Unitário",3,true,true,CFLib.VLD_VALOR_S0);
		cols[8]=new CHTabColModel("total_sem_iva", "Total S/IVA",3,false,true,CFLib.VLD_VALOR_0);
		// The two VAT columns take showIVA where every other column passes true.
		cols[9]=new CHTabColModel("taxa_iva", "Taxa IVA",3,true,showIVA,CFLib.VLD_INT);
		cols[10]=new CHTabColModel("total_com_iva", "Total C/IVA",3,false,showIVA,CFLib.VLD_VALOR_0);
		cols[11]=new CHTabColModel("data", "Data de Realização",3,true,true,CFLib.VLD_ANO_MES);
		cols[12]=new CHTabColModel("nparcelario", "Nº Parcelário",3,true,true,null);

		
		
		init_handler(PAG.getJTable_Tip3T());
		// Recalcula larguras
		
		
		handler.width=PAG.getJScrollPane_3T().getWidth()-21;
		
		
		ui=new GroupableTableHeaderUI();
		
		ui.setH(2,PAG.getJTable_Tip3T());
		
		
		
		
		handler.set_col_comboF(1,0.10,"C", CTabelas.CaractLocais_Local,1,50);
		handler.set_col_comboF(3,0.30,"L", CTabelas.RubricaInvestF1,1,200);
		handler.set_col_comboS(5,0.16,"L", CTabelas.Caract3T_UnidadeFisica,1,80);
		
		// The VAT rate combo is wired only when VAT is shown.
		if(showIVA==true)
			handler.set_col_comboS(9,0.10,"C", CTabelas.Iva,1,50);
		
		handler.set_col_text(2,0.25,"L");
		handler.set_col_text(4,0.30,"L");
		handler.set_col_text(11,0.19,"C");
		handler.set_col_text(12,0.25,"C");
		
		
		ui.add_col(0,0,1,2,"N.º <br>Dossier");
		ui.add_col(1,0,1,2,"N.º do<br>Local");
		ui.add_col(2,0,1,2,"Tipologia do<br>Investimento");		
		ui.add_col(3,0,1,2,"Rubrica de Investimento");
		ui.add_col(4,0,1,2,"Designação da<br>Despesa");
		ui.add_col(5,0,1,2,"Unidade física");
		ui.add_col(6,0,1,2,"Quantificação");		
		ui.add_col(7,0,1,2,"Valor unitário<br>(€)");
		ui.add_col(8,0,1,2,"Total S/IVA<br>(€)");
		// Without VAT the date and parcel-number labels go to header positions 9 and 10 instead of
		// 11 and 12.
		if(showIVA==true)
		{
			ui.add_col(9,0,1,2,"Taxa IVA<br>(%)");
			ui.add_col(10,0,1,2,"Total C/IVA<br>(€)");
			ui.add_col(11,0,1,2,"Data da realização<br>(aaaa-mm)");
			ui.add_col(12,0,1,2,"Nº P3 PINV");

		}
		else
		{
			ui.add_col(9,0,1,2,"Data da realização<br>(aaaa-mm)");
			ui.add_col(10,0,1,2,"Nº P3 PINV");
		}
		PAG.getJTable_Tip3T().getTableHeader().setUI(ui);		
		// With VAT hidden, every row's rate and VAT total are blanked so no VAT values are left
		// over from an earlier setting.
		if(showIVA==false)
		{
			for (int i=0;i!=dados.size();i++)
			{
				setColValue("taxa_iva",i,"");
				setColValue("total_com_iva",i,"");					
			}
		}
		
	}
  /**
   * Fills the local combo from CBData.LocalInvestimentos, skipping empty numbers and keeping only
   * the first row for each number (contains is case-sensitive); with locals "1", "", "1", "2" the
   * list holds rows for "1" and "2". The row's current value is passed on for selection.
   */
  void _populate_n_local(SteppedComboBox cboFiltered,int row)
  {
    String n_local=getColValue("n_local",row);
    CTabela N_local=new CTabela();
    Vector<String> locs=new Vector<String>();
    N_local.dCol=0; N_local.cCol=0; 
    if (!CBData.LocalInvestimentos.dados.isEmpty())
    {
    	for (int i=0; i<CBData.LocalInvestimentos.dados.size();i++)
	    {
	    	if (!CBData.LocalInvestimentos.getColValue("n_local",i).equalsIgnoreCase(""))
	    		if (!locs.contains(CBData.LocalInvestimentos.getColValue("n_local",i)))
	    		{
	    			N_local.data_table.add(CBData.LocalInvestimentos.dados.elementAt(i));
	    			locs.add(CBData.LocalInvestimentos.getColValue("n_local",i));
	    		}
	    }
    }
    else N_local.data_table=new Vector<String[]>();
    N_local._populateComboBox(cboFiltered,n_local);
  
  }
  void _filter_populate_Rubrica(SteppedComboBox cboFiltered,int row)
  {
    String rubrica=getColValue("rubrica",row);
    String tipologia=getColValue("tipologia",row);    
    // Converts the row's tipologia name (column 1) to its code (column 0); an empty code clears
    // the rubric combo, otherwise rubrics are filtered on column 2 by that code.
    String codtipologia=CTabelas.LocalInv_Tipologia.lookup(1,tipologia,0);
    if(codtipologia.length()==0) 
    {
      CTabelas.RubricaInvestF1.clear_combo();
    }
    else
    {    
   		CTabelas.RubricaInvestF1.set_filter(2,codtipologia);
    }
    CTabelas.RubricaInvestF1._populateComboBox(cboFiltered,rubrica);

    
  }
  void on_set_geo()
  {
    CBData.on_set_geo(this);
    PAG.enable_PromLocal2();
  }
  public void clear()
  {
    // Geographic data is cleared before the base clear, and the page's local controls are
    // re-enabled afterwards.
    CBData.clear_geo(this);
    super.clear();
    PAG.enable_PromLocal2();  
  }
	/**
	 * Recomputes total_com_iva for each non-empty row. An empty net total or hidden VAT copies the
	 * net value as it is. Otherwise total = net × (1 + rate × (1 − prorata)), with prorata applied
	 * only when regime_iva is "2". For example, net 100 at rate 23 gives 123, and under regime 2
	 * with pro_rata 40 it gives 100 × (1 + 0.23 × 0.6) = 113.8, rounded to 2 places.
	 */
	public void calcTotal()
	{
		double perc;
		double rata;
		String val;
		if(isEmpty()) return;
		for (int i=0; i<dados.size(); i++)
		{
			if (!isRowEmpty(i))
			{
				val=getColValue("total_sem_iva", i);
				
				if(val.equals(""))
					setColValue("total_com_iva",i, val);
				else
				{
					if(showIVA==false)
						setColValue("total_com_iva",i,val);
					else
					{
						rata=0;
						perc=0;
						if(getColValue("taxa_iva",i).equals(""))
							perc=0;
						else
							perc=_lib.to_double(getColValue("taxa_iva",i))/100;
										
						if(CBData.RegimeIva.getByName("regime_iva").v.equals("2"))
							rata=CBData.RegimeIva.getByName("pro_rata").valueAsDouble()/100.0;
						perc=_lib.to_double(val)*(1+perc*(1-rata));
										
						setColValue("total_com_iva",i, String.valueOf(_lib.round(perc,2)));
					}
				}
			}			
		}
	}

/**
 * Copies tipo_invest_d from the first local whose number matches case-insensitively into the
 * tipologia of row indice, writing through CBData.Caract3T rather than this. A number with no
 * match leaves tipologia unchanged.
 */
public void ProcuraAccao2(int indice, String n_local)
{
	if (!CBData.LocalInvestimentos.isEmpty())
	{
		for (int i=0; i<CBData.LocalInvestimentos.dados.size();i++)
		{
		    if (CBData.LocalInvestimentos.getColValue("n_local",i).equalsIgnoreCase(n_local)) 
		    {
		    	CBData.Caract3T.setColValue("tipologia",indice,CBData.LocalInvestimentos.getColValue("tipo_invest_d",i));
		    	break;
		    }
		}
	}
		
}
	void on_update(String colname,int nRow,String v, String x)
	{
		if(colname.equals("data") || colname.equals("total_sem_iva") || colname.equals("total_com_iva") || colname.equals("taxa_iva"))
		{
			CBData.calcInvestimentos(showIVA);
		}
		// Skipped while XML is being read. Both bounds and the value are split on "-" and need a
		// year part and a month part. With start 2020-03 and end 2021-06, an entry of 2020-02 or
		// 2021-07 shows an error and blanks the cell, while 2021-06 is accepted.
		if(!CBData.reading_xml && colname.equalsIgnoreCase("data") && !v.equalsIgnoreCase("") && !CBData.RegistoLocalizacao.getByName("inicio_investimento").isEmpty() && !CBData.RegistoLocalizacao.getByName("fim_investimento").isEmpty())
		{
			String [] dataInvest1 = CBData.RegistoLocalizacao.getByName("inicio_investimento").v.split("-");
			double anoInit = _lib.to_double(dataInvest1[0]);
			double mesInit = _lib.to_double(dataInvest1[1]);

			String [] dataInvest2 = CBData.RegistoLocalizacao.getByName("fim_investimento").v.split("-");
			double anoFim = _lib.to_double(dataInvest2[0]);
			double mesFim = _lib.to_double(dataInvest2[1]);
			
			String [] data = v.split("-");
			double anoCurr = _lib.to_double(data[0]);
			double mesCurr = _lib.to_double(data[1]);
			
			if(anoInit > anoCurr || anoCurr > anoFim)
			{
				JOptionPane.showMessageDialog(null, "Data inválida.", "Erro", JOptionPane.ERROR_MESSAGE);
				setColValue("data",nRow,"");
			}
			else if(anoInit <= anoCurr && anoCurr <= anoFim)
			{
				if((anoInit == anoCurr && mesInit > mesCurr) || (anoCurr == anoFim && mesFim < mesCurr))
				{
					JOptionPane.showMessageDialog(null, "Data inválida.", "Erro", JOptionPane.ERROR_MESSAGE);
					setColValue("data",nRow,"");
				}
			}
		}
		// For example, 4 × 12.5 sets total_sem_iva to 50. The recursive call with colname
		// total_sem_iva then runs calcInvestimentos and calcTotal for the new value. Clearing
		// either input blanks the total the same way.
		if(colname.equalsIgnoreCase("quantid")||colname.equalsIgnoreCase("valor_uni"))
		{
			if(!getColValue("quantid",nRow).equalsIgnoreCase("")&& !getColValue("valor_uni",nRow).equalsIgnoreCase(""))
			{
				setColValue("total_sem_iva",nRow,_lib.to_string(_lib.to_double(getColValue("quantid",nRow))*_lib.to_double(getColValue("valor_uni",nRow))));		
				on_update("total_sem_iva", nRow, _lib.to_string(_lib.to_double(getColValue("quantid",nRow))*_lib.to_double(getColValue("valor_uni",nRow))), "");
			}
			else
			{
				setColValue("total_sem_iva",nRow,"");		
				on_update("total_sem_iva", nRow, "", "");
			}
		}
		
		
		if(colname.equals("taxa_iva") || colname.equals("total_sem_iva"))
		{
			calcTotal();
		}
		// Renumbers the operation characterisation, then clears tipologia or looks it up from the
		// chosen local.
		if (colname.equalsIgnoreCase("n_local"))
		{
			CBData.CaractOperacao11.numera();
			if(v.equalsIgnoreCase("")) setColValue("tipologia",nRow,"");
			else ProcuraAccao2(nRow, v);	
		}
	    if (colname.equals("geo_dir")) setColValue("geo",nRow,v.length()==0?"":"1");
	}
	CHValid_Grp validar(CHValid_Grp err_list) 
	{						
		// Ends any cell edit first so the value being typed is included in the checks.
		handler.stop_editing();
	  	DateFormat formato = new SimpleDateFormat("yyyy-MM");
	    
		TabError [] e;
		if(err_list==null) err_list=new CHValid_Grp(this,"Caracterização de outros Investimentos");
		for (int i=0; i<dados.size(); i++)
		{
			// The mask and each row go to isIncompletAll, and each TabError it returns becomes one
			// message.
			String mask = getMask(i);
			e = isIncompletAll(i,mask);
			for (int ii=0;e !=null &&  ii<e.length;ii++) err_list.add_msg(new CHValid_Msg(e[ii]));
			
			String num_local_preds;
			// Here the local must match exactly, case-sensitively, unlike the case-insensitive
			// lookup in ProcuraAccao2.
			if(!getColValue("n_local",i).isEmpty())
			{
				String num_local = getColValue("n_local",i);
				int encontrados = 0;
				for(int k = 0; k<CBData.LocalInvestimentos.dados.size(); k++)
				{
					if(!CBData.LocalInvestimentos.getColValue("n_local",k).isEmpty())
					{
						num_local_preds = CBData.LocalInvestimentos.getColValue("n_local",k);
						
						if(num_local.equals(num_local_preds))
							encontrados++;
					}					
				}
				
				if(encontrados == 0){
					err_list.add_msg(new CHValid_Msg("data", "Linha "+(i+1)+": O Nº de Local, não existe na tabela de \"Identificação dos locais alvo de investimentos não produtivos\", na página 3 do formulário."));
				}
			}
			
			// Compara a data de realização com as datas de início e fim do investimento
		 
			Date d = null, di = null, df = null;
			
			if(!CBData.RegistoLocalizacao.getByName("inicio_investimento").isEmpty() && !CBData.RegistoLocalizacao.getByName("fim_investimento").isEmpty())
			{
				
				try 
				{
					// Only the first 7 characters (yyyy-MM) of each bound are parsed. A parse
					// failure is printed and leaves that bound null, which skips its check.
					di = formato.parse(CBData.RegistoLocalizacao.getByName("inicio_investimento").v.substring(0,7));
					df = formato.parse(CBData.RegistoLocalizacao.getByName("fim_investimento").v.substring(0,7));
				} catch (ParseException ex) {ex.printStackTrace();}
		        
				if(!getColValue("data",i).equals("")) 
				{
					// Appending "-01" compares the realisation at the first of its month. Because
					// before is strict, a date in the start or end month passes.
					d = CFType_Data.parse_date(getColValue("data",i) +"-01");
			    }
				
				// A data de realização deve ser maior ou igual ao início e menor ou igual ao fim.
				if(di != null && d != null && d.before(di) ){
					err_list.add_msg(new CHValid_Msg("data1", 'E', "Linha "+(i+1)+": Data de realização anterior à de Inicio do investimento"));
				}
				if(df != null && d != null && df.before(d) ){
					err_list.add_msg(new CHValid_Msg("data2", 'E', "Linha "+(i+1)+": Data de realização posterior à de Fim do investimento"));
				}
			}	
			
		}
		
		// Verificação do N.º Parcelário
		for (int i=0; i<dados.size(); i++)
		{
				// Non-empty rows need a 13-digit value starting with 9, for example 9123456789012.
				if (!isRowEmpty(i))
				{
					if (!getColValue("nparcelario", i).matches("9\\d{12}"))
					{
						err_list.add_msg(new CHValid_Msg("nparcelario", 'E', "Linha "+(i+1)+": Formato de N.º P3 PINV incorrecto, deve ter 13 dígitos e o primeiro algarismo ser 9"));
					}
				}
				// This literal check runs for every row, empty or not, so it can add a message
				// alongside the format error.
				if (getColValue("nparcelario",i).equals("0000000000000") || getColValue("nparcelario",i).equals("0000000000000-000"))
				{
					err_list.add_msg(new CHValid_Msg("nparcelario", 'E', "Linha "+(i+1)+": Número de N.º P3 PINV inválido"));
				}
		}
		return err_list;
	}
	/**
	 * Builds the per-column string passed to isIncompletAll. Its R positions fall on n_local,
	 * rubrica, design, unid_fis, quantid, valor_uni and data, and on taxa_iva only when VAT is
	 * shown.
	 */
	private String getMask(int nRow)
	{
		StringBuffer mask = new StringBuffer("-R-RRRRR-");
		if (showIVA == true)
			mask .append("R-R--");
		else
			mask .append("--R--");
		return mask.toString();		
	}
}
