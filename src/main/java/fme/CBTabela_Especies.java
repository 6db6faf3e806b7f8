/*
 * Keeps the species-to-plant grid on the places page, with one row per place and species, a
 * planting spacing and a density derived from it. The constructor builds five columns, and the
 * place column's drop-down is filled by _populate_n_local from the distinct non-empty place
 * numbers in CBData.LocalInvestimentos. on_update turns a spacing written as AxB into a density
 * and refreshes CBData.Caract_Instalacao when a place or species changes. validar reports
 * incomplete rows and place numbers that are not found in LocalInvestimentos.
 */
package fme;

import java.util.Vector;

import javax.swing.JOptionPane;

class CBTabela_Especies extends CBTabela {
	@Override
	public String getPagina() {
		return "PG9_CaractLocais";
	}

	Frame_PG9_CaractLocais PAG=null;

	CBTabela_Especies(){
		tag="CaracterizacaoEspecies";
		PAG=(Frame_PG9_CaractLocais)fmeFrame.Paginas.getPage("PG9_CaractLocais");
		Frame_PG9_CaractLocais.Especies=this;
		if (PAG==null) return;
		started=true;
		cols=new CHTabColModel[5];
		cols[0]=new CHTabColModel("n_local","Nº de Local",3,true,true,null);
		cols[1]=new CHTabColModel("especie","Espécie",3,true,true,null);
		cols[2]=new CHTabColModel("interv","% Intervenção<br>(se adensamento)",3,true,true,CFLib.VLD_VALOR_0);
		cols[3]=new CHTabColModel("compasso","Compasso",3,true,true,null);
		cols[4]=new CHTabColModel("densidade","Densidade<br>(N/ha)",3,false,true,CFLib.VLD_INT);
		init_dados(12);
		
		init_handler(PAG.getJTable_Especies());
		PAG.getJTable_Especies().tab=this;
		PAG.getJTable_Especies().setName("Especies_Tabela");
		PAG.getJTable_Especies().addKeyListener(new TableKeyListener(this));
		
		handler.width=PAG.getJScrollPane_Especies().getWidth()-21;
		
		ui=new GroupableTableHeaderUI();
		ui.setH(2, PAG.getJTable_Especies());
		
		
		handler.set_col_comboF(0,0.10,"L",CTabelas.CaractLocais_Local,1, 50);
		handler.set_col_comboS(1,0.46,"L",CTabelas.CaractLocais_Especie,1 ,270);
		handler.set_col_text(2,0.16,"C");
		handler.set_col_text(3,0.16,"L");
		
		
		ui.add_col(0,0,1,2,"local");
		ui.add_col(1,0,1,2,"Espécie");
		ui.add_col(2,0,1,2,"% Intervenção<br>(se adensamento)");
		ui.add_col(3,0,1,2,"Compasso<br>(AxB)");
		ui.add_col(4,0,1,2,"Densidade<br>(N/ha)");
		
		PAG.getJTable_Especies().getTableHeader().setUI(ui);
	}
	
	/**
	 * Builds a temporary lookup table from the LocalInvestimentos rows, keeping the first row seen
	 * for each non-empty n_local, with both display and code read from column 0. The row's current
	 * n_local is passed in as the selected value.
	 */
	void _populate_n_local(SteppedComboBox cboFiltered,int row){
		String n_local=this.getColValue("n_local",row);
				
		CTabela N_local = new CTabela();
		
		Vector<String> locs=new Vector<String>();
		N_local.dCol=0;
		N_local.cCol=0;
		if (!CBData.LocalInvestimentos.dados.isEmpty()){
			for(int i=0;i<CBData.LocalInvestimentos.dados.size();i++){
				// Prevent empty "N_local"
				if (CBData.LocalInvestimentos.getColValue("n_local",i).equalsIgnoreCase("")) continue;
				// gera combos na coluna N.º Local sem locais repetidos
				if (!locs.contains(CBData.LocalInvestimentos.getColValue("n_local",i))){
					N_local.data_table.add(CBData.LocalInvestimentos.dados.elementAt(i));
					locs.add(CBData.LocalInvestimentos.getColValue("n_local",i));
				}
			}
		}else N_local.data_table=new Vector<String[]>();
		N_local._populateComboBox(cboFiltered,n_local);
	}
	
	@Override
	void on_update(String colname,int nRow,String v,String x){
		//Verificar que Formato de compasso é Correcto
		if (colname.equals("compasso")){
			// Density is 10000 / (A × B) in plants per hectare. Example: "2x5" gives 10000 / 10 =
			// 1000.
			double a=0; double b=0;
			
			// Accepts only a lowercase "x" splitting the text into exactly two parts, with no
			// comma or parentheses; "2x" splits into one part and is rejected.
			if (v.split("x").length==2 && v.indexOf(',')<0 && v.indexOf("(")<0 && v.indexOf(")")<0 ){
				if (_lib.is_value(v.split("x")[0], '.', ',')) a=_lib.to_double(v.split("x")[0]); 
				if (_lib.is_value(v.split("x")[1], '.', ',')) b=_lib.to_double(v.split("x")[1]); 

				// A zero or unparsable side leaves the previous density unchanged.
				if (a>0 && b>0) this.setColValue("densidade", nRow, _lib.to_string(10000/(a*b)));
				
				
			} else{
				// Invalid text clears both the density and the spacing. The dialog appears only
				// when something was typed, so clearing the cell shows no error.
				this.setColValue("densidade", nRow, "");
				if (!v.equalsIgnoreCase("")){
				this.setColValue(colname, nRow, "");
				JOptionPane.showMessageDialog(null, "Formato de compasso incorrecto, exemplo : 2.2x4.3", "Erro", JOptionPane.ERROR_MESSAGE);
				}
			}
		}
		
		//on update for tab local of investements
		else if ((colname.equals("n_local") || colname.equals("especie")) && (CBData.Caract_Instalacao != null))
			CBData.Caract_Instalacao.getData();
	}
	
CHValid_Grp validar(CHValid_Grp err_list) {
	handler.stop_editing();  
	TabError[] e;
	String mask;
	int ii,i;
	if (err_list==null) err_list=new CHValid_Grp(this,"Espécies a Instalar");
	// An empty list adds only a warning ('W').
	if (this.isEmpty()) err_list.add_msg(new CHValid_Msg("Caract_Especies",'W',"Lista vazia"));
	// testa campos vazios
	for(i=0;i<dados.size();i++){
		mask=getMask(i);
		e=isIncompletAll(i,mask);
		for(ii=0;e!=null && ii<e.length;ii++)
			err_list.add_msg(new CHValid_Msg(e[ii]));
  
	    //verificar se o N.º de Local existe de facto na tabela da pág 3 - nº  Local
			if (!this.getColValue("n_local",i).isEmpty()) {
	    		// The comparison here uses exact, case-sensitive equals, unlike the
	    		// case-insensitive checks elsewhere; rows of LocalInvestimentos with an empty
	    		// n_local are skipped.
	    		String num_local= this.getColValue("n_local",i); int encontrados=0;
	    		
	            for (int k=0; k<CBData.LocalInvestimentos.dados.size(); k++) {
	        		if (!CBData.LocalInvestimentos.getColValue("n_local",k).isEmpty()){
	    				String num_local_preds = CBData.LocalInvestimentos.getColValue("n_local",k);	
	    				            			
	    				if(num_local.equals(num_local_preds)){encontrados++;}
	    			
	        		}		
	    		}
	            if(encontrados==0){err_list.add_msg(new CHValid_Msg("data", "Linha "+(i+1)+": O Nº de Local, não existe na tabela de \"Identificação dos locais alvo de investimentos não produtivos\", na página 3 do formulário."));}
			}
		}
	
	return err_list; 
}	
/**
 * Returns the same mask for every row; nRow is not used.
 */
private String getMask(int nRow){
	StringBuffer mask=new StringBuffer("RR--R-");
	return mask.toString();
}

}
