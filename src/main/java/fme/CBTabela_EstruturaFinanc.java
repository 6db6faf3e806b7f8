/*
 * Keeps a three-row financing table (support amount, self-financing, investment) with one value
 * column per year in a start-to-end range, followed by total, perc and n_ordem columns. The
 * constructor builds the columns through on_update_limites, and only does so when its page exists.
 * Row 2 is filled from investment entries by set2331Vals or setInfraVals and their total methods.
 * Edits to year cells recompute every row total and both percentages in on_update. validar checks,
 * year by year, that support plus self-financing equals investment.
 */
package fme;

import java.util.Vector;

class CBTabela_EstruturaFinanc extends CBTabela {

  public String getPagina() {
    return "PG13_EstruturaFinanc" ;
  }

  /**
   * Stays null when the page registry has no such page; the constructor then stops before started
   * is set, so on_update_limites returns at once.
   */
  Frame_PG13_EstruturaFinanc PAG = null ;

  boolean showIVA ;

  int financiamento = -1 ;
  int investimento = -1 ;
  int elegivel = -1 ;

  /**
   * Set by on_update_limites; a year's value column is 2 + (year - ano_inicio), e.g. 2012 with
   * ano_inicio 2010 is cols[4], tag val_2.
   */
  int ano_inicio, ano_fim ;

  CBTabela_EstruturaFinanc() {
    tag = "EstruturaFinanceira" ;

    PAG = (Frame_PG13_EstruturaFinanc)fmeFrame.Paginas.getPage( getPagina() ) ;

    // The static link is set before the null check, so the page class sees this table even when
    // PAG is null.
    Frame_PG13_EstruturaFinanc.EstruturaFinanc = this ;

    if ( PAG == null )
      return ;

    started = true ;

    PAG.getJTable_Tip_Estrutura().setName( "Financ" ) ;

    int anoI = CFLib.VLD_ANO_CAND.ano_inicial ;
    int anoF = 2014 ;
    // Must follow started = true, otherwise on_update_limites returns without building columns.
    on_update_limites( anoI, anoF ) ;

    keyCol = 0 ;

    int n = 0 ;
    PAG.setComponentSize( df_nlines , n ) ;

  }

  void on_update_limites( int anoI, int anoF ) {
    if ( !started )
      return ;

    ano_inicio = anoI ;
    ano_fim = anoF ;

    // Two label columns, one per year, then total, perc and n_ordem; e.g. 2010 to 2014 gives 2 + 5
    // + 3 = 10 columns.
    cols = new CHTabColModel[ 2+ (ano_fim-anoI+1)+3 ] ;

    cols[0] = new CHTabColModel( "conta", null, 3, false, false, null) ;
    cols[1] = new CHTabColModel( "sub", "" , 3, false, true, null ) ;

    int c=2, n=0, ano ;

    for ( ano = anoI ; ano <= anoF ; ano++ )
      cols[ c++ ] = new CHTabColModel( "val_"+(n++), Integer.toString(ano) ,
        3, true, true, CFLib.VLD_VALOR_S ) ;

    for ( ; ano < anoI+(ano_fim-anoI+1) ; ano++ )
      cols[ c++ ] = new CHTabColModel( "val_"+ (n++), null ,
          3, false, false, null ) ;

    cols[ c++ ] = new CHTabColModel( "total", "Total" ,
      3, false, true, CFLib.VLD_VALOR_S ) ;
    cols[ c++ ] = new CHTabColModel( "perc", "%" ,
      3, false, true, CFLib.VLD_PERC ) ;
    cols[ c++ ] = new CHTabColModel( "n_ordem", null ,
      3, false, false, null ) ;

    init_handler( new CHTabQuadro(), PAG.getJTable_Tip_Estrutura() ) ;
    handler.width = PAG.getJScrollPane_Estrutura().getWidth() ;
    handler.set_col_text( 1, 0.300, null ) ;

    c = 2 ;
    for ( ano = anoI ; ano <= anoF ; ano++ )
      handler.set_col_text( c++, 0.125, "R" ) ;

    for ( ; ano < anoI+(ano_fim-anoI+1) ; ano++ )
      c++ ;

    handler.set_col_text( c++, 0.125, "R" ) ;
    handler.set_col_text( c++, 0.072, "R" ) ;

    cols[0].disable_row_calc = true ;
    cols[1].disable_row_calc = true ;

    // c now points at total, the first column after the years; total, perc and n_ordem are kept
    // out of row calculation like the two label columns.
    c = 2 + (ano_fim-anoI+1) ;
    cols[ c++ ].disable_row_calc = true ;
    cols[ c++ ].disable_row_calc = true ;
    cols[ c++ ].disable_row_calc = true ;

    init_dados( 3 ) ;
    if (df_nlines == 0)
      return ;

    handler.start_rows() ;
    // Row 2 (Investimento) is read-only here; it is filled by set2331Vals or setInfraVals and the
    // total methods.
    handler.row_editable[2] = false ;
    setColValue( "sub", 0, "  Valor do Apoio" ) ;
    setColValue( "sub", 1, "  Autofinanciamento" ) ;
    setColValue( "sub", 2, "  Investimento" ) ;
    numerarAll(0) ;

  }


	public void clear233Vals(){
    // Blanks row 2 from the first year column to the end, total and perc included, so the next
    // accumulation starts from empty cells.
    for ( int i = 2 ; i < cols.length ; i++ )
      setColValue( cols[i].col_tag, 2, "") ;
	}

	/**
	 * Adds each entry's amount into row 2 of its year column, so entries for the same year add up;
	 * years before ano_inicio or after ano_fim are skipped.
	 */
	public void set2331Vals(Vector<DateInv> v){
    double prev = 0;
		for (DateInv inv : v){
			if (_lib.to_double(inv.getAno()) < ano_inicio )
				continue ;
			// The offset from the first year picks the column; with 2010 to 2014 (10 columns) a
			// 2014 entry gives dif 4 and 6 < 7 passes, while 2015 gives 7 < 7 and is dropped.
			double dif = _lib.to_double(inv.getAno()) - ano_inicio;
			// Only the year columns: total, perc and n_ordem follow them.
			if ( dif + 2 < cols.length - 3 ){
        prev = _lib.to_double(getColValue( cols[2+(int)dif].col_tag, 2 ));
        setColValue( cols[2+(int)dif].col_tag, 2, _lib.to_string(prev + inv.getInv()));
			}
		}

	}

	/**
	 * Writes into the same row 2 cells as set2331Vals, so calling both without clear233Vals in
	 * between adds both sets of amounts together.
	 */
	public void setInfraVals(Vector<DateInv> v){
    double prev = 0;
		for (DateInv inv : v){
			if (_lib.to_double(inv.getAno()) < ano_inicio )
				continue ;
			double dif = _lib.to_double(inv.getAno()) - ano_inicio;
			if ( dif + 2 < cols.length - 3 ){
        prev = _lib.to_double(getColValue( cols[2+(int)dif].col_tag, 2 ));
        setColValue( cols[2+(int)dif].col_tag, 2, _lib.to_string(prev + inv.getInv()));
			}
		}

	}

	/**
	 * Writes the given total rather than summing the year cells, mirrors it into
	 * investimento_total, and leaves perc untouched, unlike set2331Total.
	 */
	public void setInfraTotal(double t){
		setColValue("total",2, _lib.to_string(t));
    CBData.RegistoLocalizacao.getByName("investimento_total").setStringValue(_lib.to_string(t));
	}

	public void set2331Total(double t){
		setColValue("total",2, _lib.to_string(t));
    CBData.RegistoLocalizacao.getByName("investimento_total").setStringValue(_lib.to_string(t));

    double invtotal=0;
		double per = 0;

    // Each percentage is a share of the row 2 total; e.g. support 400 of 1000 gives 40. With a
    // zero total, per stays 0 for both rows.
    invtotal = _lib.to_double(getColValue("total",2));
    if(invtotal!=0)
      per=(_lib.to_double(getColValue("total",0)) / invtotal)*100;
    setColValue( "perc", 0, _lib.to_string(per) ) ;

    if(invtotal!=0)
      per=(_lib.to_double(getColValue("total",1)) / invtotal)*100;
    setColValue( "perc", 1, _lib.to_string(per) ) ;
	}

	public void set2333Total(double t){

	}

  void on_update( String colname, int nRow, String v, String x ) {

    // Also runs on every update while XML is read, so loaded data gets its totals and percentages.
    if ((colname.startsWith("val_")) || CBData.reading_xml ){
      double totalinv=0;
      double totalapoio=0;
      double totalauto=0;
      // anos is the year count minus one, so i covers every year column, 2 to 2 + anos.
      int anos = ano_fim-ano_inicio;

      for(int i=2;i<3+anos;i++){
        totalapoio+=_lib.to_double(getColValue( cols[i].col_tag, 0 ));
        totalauto+=_lib.to_double(getColValue( cols[i].col_tag, 1 ));
        totalinv+=_lib.to_double(getColValue( cols[i].col_tag, 2 ));
      }
      setColValue("total",0, _lib.to_string(totalapoio));
      setColValue("total",1, _lib.to_string(totalauto));
      setColValue("total",2, _lib.to_string(totalinv));

      double invtotal=0;
		  double per = 0;

      invtotal = _lib.to_double(getColValue("total",2));
      if(invtotal!=0)
        per=(_lib.to_double(getColValue("total",0)) / invtotal)*100;
      setColValue( "perc", 0, _lib.to_string(per) ) ;

      if(invtotal!=0)
        per=(_lib.to_double(getColValue("total",1)) / invtotal)*100;
      setColValue( "perc", 1, _lib.to_string(per) ) ;

    }
    numerarAll(0) ;

    handler.j.repaint() ;

  }


  private String getMask( int nRow ) {
    StringBuffer mask = new StringBuffer( "-RRRR" ) ;

    return mask.toString() ;
  }

  CHValid_Grp validar( CHValid_Grp err_list ) {
    // Ends any cell edit in progress so its value is included in the check.
    handler.stop_editing() ;

    if (err_list == null)
      err_list = new CHValid_Grp( this, "Estrutura de Financiamento" ) ;



    // The year columns only; the check applies only when field a2321 is non-empty.
    for (int i=2;i < cols.length-3;i++){
      if(!CBData.RegistoLocalizacao.getByName("a2321").isEmpty()){
        double t2332=0;
        t2332+=_lib.to_double(getColValue(cols[i].col_tag,0));
        t2332+=_lib.to_double(getColValue(cols[i].col_tag,1));
        System.out.println(t2332);
        // Compared after rounding to two decimals; the year shown is recovered as ano_inicio + i -
        // 2.
        if(_lib.round(t2332,2)!=_lib.round(_lib.to_double(getColValue( cols[i].col_tag, 2 )),2))
          err_list.add_msg( new CHValid_Msg( "a2321", "Valor de apoio e autofinanciamento no ano "+(ano_inicio+i-2)+" não verificam o investimento") ) ;
      }
    }


    return err_list ;
  }

}
