/*
 * Backs the page PG11 grid of plant, tree and rod removal rows, each with a realization
 * year-month. The constructor binds the table to the page's JTable, defines nine columns with
 * combo or text editors and builds a grouped two-level header. The local-number combo is filled
 * from LocalInvestimentos rows. on_update checks an entered year-month against the operation dates
 * in RegistoLocalizacao and then refreshes Caract_Preparacao. validar reports empty lists, missing
 * counts, incomplete rows, unknown local numbers and out-of-range dates, using getMask to choose
 * each row's required columns.
 */
package fme;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Rows live in dados and are read or written by column name through getColValue and setColValue;
 * other code reaches this instance through Frame_PG11_CaractInvestimentos.CaractInvestimento.
 */
class CBTabela_CaractInvestimento extends CBTabela {
@Override
public String getPagina() { return "PG11_CaractInvestimentos"; }

/**
 * Page owning the JTable; if the page is not registered it stays null and the constructor stops
 * before any column setup.
 */
Frame_PG11_CaractInvestimentos PAG = null;

CBTabela_CaractInvestimento() {
	tag  = "Remocao";
        
	PAG  = (Frame_PG11_CaractInvestimentos)fmeFrame.Paginas.getPage("PG11_CaractInvestimentos");
	// The static reference is assigned before the null check, so it points to this table even when
	// the page is missing and started stays false.
	Frame_PG11_CaractInvestimentos.CaractInvestimento = this;
	if ( PAG == null ) return;

	started = true;

	// The column order here fixes the indexes used by the handler and header calls below and the
	// positions of the mask built in getMask.
	cols = new CHTabColModel[9];
        
	cols[0]  = new CHTabColModel( "n_local"          , "N.º do Local"                          ,3, true , true , null        );
	cols[1]  = new CHTabColModel( "n_plantas"        , "N.º de Plantas"                        ,3, true , true , null        );
	cols[2]  = new CHTabColModel( "altura_plantas"   , "Altura das Plantas"                    ,3, true , true , null        );
	cols[3]  = new CHTabColModel( "n_arvores"        , "N.º de Árvovres"                       ,3, true , true , CFLib.VLD_NUM_0 );
	cols[4]  = new CHTabColModel( "cap"              , "CAP"                                   ,3, true , true , null        );
	cols[5]  = new CHTabColModel( "n_arvores_varas"  , "N.º de Árvovres"                       ,3, true , true , CFLib.VLD_NUM_0 );
	cols[6]  = new CHTabColModel( "varas"            , "Varas a retirar por planta"            ,3, true , true , null        );
	cols[7]  = new CHTabColModel( "idade"            , "Idade das varas"                       ,3, true , true , null        );        
	cols[8]  = new CHTabColModel( "data"             , "Data de realização (ano-mês)"          ,3, true , true , CFLib.VLD_ANO_MES        );        
	init_dados(12);
	                                              
	init_handler(PAG.getJTable_Tip());
                
	PAG.getJTable_Tip().tab = this;
	PAG.getJTable_Tip().setName("CaractInvestimento_Tabela");

	PAG.getJTable_Tip().addKeyListener( new TableKeyListener(this) );

	handler.width = PAG.getJScrollPane().getWidth()-21;

	ui = new GroupableTableHeaderUI();
	ui.setH(5, PAG.getJTable_Tip());

	// Column 0 is the only one set up with set_col_comboF, matching the filtered combo that
	// _populate_n_local fills; columns 3 and 5 are free text and column 8 gets no editor setup
	// here.
	handler.set_col_comboF( 0, 0.10, "L", CTabelas.CaractLocais_Local          , 1, 50); 
	handler.set_col_comboS( 1, 0.14, "L", CTabelas.RetiraPlantas               , 1, 100); 
	handler.set_col_comboS( 2, 0.14, "L", CTabelas.AlturaPlantas               , 1, 100); 
	handler.set_col_text  ( 3, 0.20, "C");
	handler.set_col_comboS( 4, 0.18, "L", CTabelas.CAP                         , 1, 100); 
	handler.set_col_text  ( 5, 0.20, "C");
	handler.set_col_comboS( 6, 0.14, "L", CTabelas.CaractInvest_VarasRetirar   , 1, 100); 
	handler.set_col_comboS( 7, 0.14, "L", CTabelas.CaractInvest_IdadeVaras     , 1, 100); 

	// Group labels span several columns: "Plantas a retirar" covers columns 1 to 2, the
	// older-trees group 3 to 4 and "Selecção de varas" 5 to 7, each with per-column labels on the
	// lower level; columns 0 and 8 carry one label over both levels.
	ui.add_col(0, 0, 1, 5, "N.º do Local");
        
	ui.add_col(1, 0, 2, 2, "Plantas a retirar"); 
	ui.add_col(1, 2, 1, 3, "N.º de Plantas"); 
	ui.add_col(2, 2, 1, 3, "<html>Altura das<br> plantas</html>"); 
                
	ui.add_col(3, 0, 2, 2, "<html> Árvores com mais de 8 anos <br>a retirar </html>"); 
	ui.add_col(3, 2, 1, 3, "N.º de<br>Árvores"); 
	ui.add_col(4, 2, 1, 3, "CAP"); 
        
	ui.add_col(5, 0, 3, 2, "Selecção de varas");
	ui.add_col(5, 2, 1, 3, "N.º de<br>Árvores"); 
	ui.add_col(6, 2, 1, 3, "Varas a retirar<br>por planta"); 
	ui.add_col(7, 2, 1, 3, "Idade das<br> varas"); 
        
	ui.add_col(8, 0, 1, 5, "Data de<br>realização<br>(ano-mês)"); 

	( PAG.getJTable_Tip() ).getTableHeader().setUI(ui);
}

/**
 * Builds the local-number list from LocalInvestimentos rows with a non-blank n_local and
 * tipo_invest 02 or 03, keeping only the first row for each number. For example, source rows (5,
 * 02), (5, 03) and (7, 01) give a single entry, 5. The row's current value is passed on to
 * _populateComboBox.
 */
void _populate_n_local( SteppedComboBox cboFiltered , int row ) {
String n_local;	

	n_local = getColValue("n_local", row);

	CTabela N_local = new CTabela();
	Vector<String> locs = new Vector<String>();

	N_local.dCol = 0;
	N_local.cCol = 0;
                
	if ( ! CBData.LocalInvestimentos.dados.isEmpty() ) {
	    for ( int i = 0 ; i < CBData.LocalInvestimentos.dados.size() ; i ++ ) {
        		if ( !CBData.LocalInvestimentos.getColValue("n_local", i).equalsIgnoreCase("") &&
        		    (CBData.LocalInvestimentos.getColValue("tipo_invest", i).equalsIgnoreCase("02") ||
        		     CBData.LocalInvestimentos.getColValue("tipo_invest", i).equalsIgnoreCase("03")) &&
        		     !locs.contains( CBData.LocalInvestimentos.getColValue("n_local", i) )) {
        		    // Whole source rows are copied, and dCol and cCol both point at the first
        		    // column of these copied rows.
        		    N_local.data_table.add( CBData.LocalInvestimentos.dados.elementAt(i) );
        		    locs.add( CBData.LocalInvestimentos.getColValue("n_local", i) );
        		}
	    }
	}
	else N_local.data_table = new Vector<String[]>();

	N_local._populateComboBox( cboFiltered , n_local );
}

@Override
void on_update( String colname , int nRow , String v , String x ) {

    // The check runs only for edits of the data column, and not while XML is being read.
    if ( !CBData.reading_xml && colname.equals("data") && !isEmpty() ) {
		if ( !v.equalsIgnoreCase("") ) {
        		DateFormat formato = new SimpleDateFormat("yyyy-MM");
		        Date dt = new Date();
        
        		try {
        		        // The stored cell value is parsed, not v; text that is not yyyy-MM raises
        		        // ParseException, is only printed, and the value is kept.
        		        dt = formato.parse(getColValue(colname,nRow));
        		      
        		       if ( CFType_Data.parse_date(CBData.RegistoLocalizacao.getByName("inicio_investimento").v)!=null &&
        		            CFType_Data.parse_date(CBData.RegistoLocalizacao.getByName("fim_investimento").v)!=null ) {
        		                // Both bounds are cut to their first seven characters, so dates
        		                // are compared by month. With a start of 2015-03-20, an entry of
        		                // 2015-03 parses to 1 March 2015, is not before 2015-03, and is
        		                // kept.
        		                if (dt.before(formato.parse(CBData.RegistoLocalizacao.getByName("inicio_investimento").v.substring(0,7)))) {
        		                    JOptionPane.showMessageDialog(null, "A Data inserida não pode ser anterior à Data de Início de Operação.", "Erro", JOptionPane.ERROR_MESSAGE);
        		                    setColValue(colname,nRow,"");
        		                }
        		                // With an end of 2015-06-15, an entry of 2015-07 falls after
        		                // 2015-06 and is cleared.
        		                if (dt.after(formato.parse(CBData.RegistoLocalizacao.getByName("fim_investimento").v.substring(0,7)))) {
        		                    JOptionPane.showMessageDialog(null, "A Data inserida não pode ser posterior à Data de Fim de Operação.", "Erro", JOptionPane.ERROR_MESSAGE);
        		                    setColValue(colname,nRow,"");
        		                }
        		       }
        		       else {
        		           // While either operation date is missing or unparsable, any entered
        		           // date is cleared.
        		           JOptionPane.showMessageDialog(null, "Preencher em primeiro as Datas de Início e Termo de Operação", "Erro", JOptionPane.ERROR_MESSAGE);
        		           setColValue(colname,nRow,"");        		           
        		       }
        		       
        		} catch (ParseException e) {
        		         e.printStackTrace();
        		}
		}
	}
	// This runs after every update of a non-empty table, whatever column changed, so
	// Caract_Preparacao is refilled from the current rows.
	if ( ! isEmpty() )
	    CBData.Caract_Preparacao.preenche();
}

/**
 * Appends this table's findings to err_list and returns it; a null list is replaced by a new group
 * titled for this table.
 */
CHValid_Grp validar(CHValid_Grp err_list) {

	// Ends any open cell edit first, so the value being typed is part of the check.
	handler.stop_editing();

	if ( err_list == null )
		err_list = new CHValid_Grp(this, "Remoção de material ardido");

	if ( isEmpty() ) {
        Frame_PG5_Localizacao PAG2 = (Frame_PG5_Localizacao)fmeFrame.Paginas.getPage("PG5_Localizacao");
			
		// An empty table is only a warning, and only when one of the two rehabilitation checkboxes
		// on page PG5 is ticked.
		if ( PAG2.getJCheckBox_ReabilitaHabitat().isSelected() ||  PAG2.getJCheckBox_ReabilitaPovoa().isSelected() )
	        err_list.add_msg( new CHValid_Msg("CaractInvestimento",'W', "Lista vazia"));
	}

	    	
	for ( int i = 0 ; i < dados.size() ; i ++ ) {
	    
	if ( !isRowEmpty(i) ) {
        	  // A row in use must have at least one of the three count columns filled.
        	  if (getColValue("n_plantas", i).equalsIgnoreCase("") && 
        		   getColValue("n_arvores", i).equalsIgnoreCase("") &&
        		   getColValue("n_arvores_varas", i).equalsIgnoreCase("") ) {
        		  err_list.add_msg( new CHValid_Msg("CaractInvestimento","Necessário o preenchimento de um dos seguintes campos: Nº Plantas e Nº Árvores ")); 
        	  }
	}
           
		         // The mask and incompleteness check run for every row, empty ones included.
		         String mask = getMask(i);
	                 TabError[] e = isIncompletAll(i, mask);
	                 for ( int ii = 0; e != null && ii < e.length ; ii ++ )
        		     err_list.add_msg( new CHValid_Msg( e[ii] ) );
    
	                 // Local numbers are matched against every LocalInvestimentos row with any
	                 // tipo_invest, a wider set than the combo list offers.
	                 if ( !getColValue("n_local", i).isEmpty() ) {
	        		     String num_local       = getColValue("n_local", i);
	        	             int encontrados = 0;
	            
	        	             for ( int k = 0 ; k < CBData.LocalInvestimentos.dados.size() ; k ++)  {
	        		         if ( !CBData.LocalInvestimentos.getColValue("n_local", k).isEmpty() ) {
	        		             String num_local_preds = CBData.LocalInvestimentos.getColValue("n_local", k);
	        		             if ( num_local.equals(num_local_preds) ) 
	        		                 encontrados ++;
	        		         }
	        	             }
	        	             if ( encontrados == 0 ) {
	        		         err_list.add_msg( new CHValid_Msg("data", "Linha "+(i+1)+": O Nº de Local, não existe na tabela de \"Identificação dos locais alvo de investimentos não produtivos\", na página 3 do formulário.")); 
	        	  	     }
	                }
		     
	}
    	for ( int i = 0 ; i < dados.size() ; i ++ ) {
        	    // The regex replaces the start date's trailing day with 01, so 2015-03-20 becomes
        	    // 2015-03-01 and an entry in the start month passes; the end date keeps its day.
        	    Date di = CFType_Data.parse_date( CBData.RegistoLocalizacao.getByName("inicio_investimento").v.replaceFirst("-\\d+$", "-01"));
        	    Date df = CFType_Data.parse_date( CBData.RegistoLocalizacao.getByName("fim_investimento").v);
        	    Date d = null;
	    	       
       	    if ( !getColValue("data", i).equals("") ) {
       		// A year-month value such as "2015-03" becomes "2015-03-01", so the realization date
       		// is compared from the first day of its month, as is the start date.
       		d = CFType_Data.parse_date( getColValue("data", i) + "-01");
       	    }

       	    if ( di != null && d != null && d.before(di) ) 
        		err_list.add_msg( new CHValid_Msg("data1",'E', "Linha " + (i+1)+ ": Data de realização anterior à de Inicio do investimento"));
       	    // With an end of 2015-06-15, an entry of 2015-06 becomes 2015-06-01, which is not
       	    // after the end, so it raises no error.
       	    if ( df != null && d != null && df.before(d) ) 
        		err_list.add_msg( new CHValid_Msg("data2",'E', "Linha " + (i+1)+ ": Data de realização posterior à de Fim do investimento"));
               
        }

	

	return err_list;
}

/**
 * Returns one character per column, with R at the columns passed to isIncompletAll as required.
 * n_local and data are always R. The count columns themselves stay '-', while filling a count
 * makes its dependent columns R: altura for n_plantas, cap for n_arvores, and varas and idade for
 * n_arvores_varas. With only n_arvores filled, the mask is "R---R---R".
 */
private String getMask(int nRow){
    StringBuffer mask = new StringBuffer("R-");
        if (!getColValue("n_plantas",nRow).equalsIgnoreCase("")) mask.append("R-");
        else mask.append("--");
        
        if (!getColValue("n_arvores",nRow).equalsIgnoreCase("")) mask.append("R-");
        else mask.append("--");
        
          
        if (!getColValue("n_arvores_varas",nRow).equalsIgnoreCase("")) mask.append("RR");
        else  mask.append("--");
    
        mask.append("R");
        return mask.toString();
}


}
