/*
 * Backs the investment-locations grid: builds its 24 columns, binds itself to the page's JTable
 * and keeps derived data in step after each cell edit. On every edit, on_update rewrites the row's
 * zif flag, maps descriptions to their codes, copies the typology onto every row of the same local
 * and renumbers the idp column. It then recomputes the NUT II, NUT III and PROF with the largest
 * summed area into CBData.RegistoLocalizacao. Combo cells are filled by the _filter_populate_*
 * methods, which set a filter on a shared CTabelas table before populating it, so the filter must
 * be set before each populate. Three validation passes append messages to a CHValid_Grp.
 */
package fme;

import java.util.Vector;

class CBTabela_LocalInvestimentos extends CBTabela
{
   public String getPagina()
   {
      return "PG6_LocalInvestimentos";
   }
   /**
    * Page frame fetched in the constructor; if it is null the table is left unstarted, and
    * on_set_geo and clear dereference it without a check.
    */
   Frame_PG6_LocalInvestimentos PAG = null;
   /**
    * Pairs a grouping key with a running area total, so onUpdateConcelho can sum areainterv per
    * NUT II, NUT III or PROF key.
    */
   class myType
   {
      String _nome = "";
      double _area = 0;

      public myType (String nome, String area)
      {
         _nome = nome; _area = _lib.to_double (area);
      }
      public String getName ()
      {
         return _nome;
      }
      public String getArea ()
      {
         return _lib.to_string (_area);
      }
      public String add (myType m)
      {
         // Adds the other entry's area to this one and returns the new total as text; the other
         // entry's area goes through a string and back to double.
         _area += _lib.to_double (m.getArea ()); return _lib.to_string (_area);
      }
      boolean isEqual (myType m)
      {
         // Entries are equal by name alone, so two entries with the same key but different areas
         // match.
         if (m.getName ().equals (_nome))
            return true;
         return false;
      }
      boolean biggerThan (myType t)
      {
         // Strictly greater, so an equal area never replaces the current biggest and ties keep the
         // earlier entry.
         if (_area > _lib.to_double (t.getArea ()))
            return true;
         return false;
      }
   }
   CBTabela_LocalInvestimentos ()
   {
      tag = "Predios";
      PAG = (Frame_PG6_LocalInvestimentos) fmeFrame.Paginas.getPage (getPagina ());
      // The static back-reference is set before the null check, so it is set even when the page is
      // missing; started becomes true only when the page exists.
      Frame_PG6_LocalInvestimentos.localInvestimentos = this;
      if (PAG == null)
         return;
      started = true;
      // Column positions matter: the handler calls below, setEnabledCulturaAgri (cols[7]) and
      // getMask all address columns by index.
      cols = new CHTabColModel [24];
      //                                     0      1                    2                     3               4              5             6                                 7               8             9              10          11            12                13        14              15            16            17                 18                 19                 20             21           22       23
      cols [0 ] = new CHTabColModel ("n_local", "N.º do<br>Local", 3, true, true, CFLib.VLD_INT);
      cols [1 ] = new CHTabColModel ("nparcelario", "Nº P3 PINV", 3, true, true, null);
      cols [2 ] = new CHTabColModel ("tipo_invest_d", "<html>Tipologia do<br>Investimento</html>", 3, true, true, null);
      cols [3 ] = new CHTabColModel ("concelho_d", "Concelho", 3, true, true, null);
      cols [4 ] = new CHTabColModel ("freguesia_d", "Freguesia", 3, true, true, null);
      cols [5 ] = new CHTabColModel ("areainterv", "Área da<br>Intervenção", 3, true, true, CFLib.VLD_VALOR_0);
      cols [6 ] = new CHTabColModel ("especie_principal", "Espécie/<br>Esp. Princinpal", 3, true, true, null);
      cols [7 ] = new CHTabColModel ("prof", "PROF", 3, false, true, null);
      cols [8 ] = new CHTabColModel ("subreg_prof", "Sub-Região<br>homogénea do<br>PROF", 3, true, true, null);
      cols [9 ] = new CHTabColModel ("reg_flor", "Regime Florestal", 3, true, true, null);
      cols [10] = new CHTabColModel ("zif", "ZIF", 3, false, true, null);
      cols [11] = new CHTabColModel ("emparcela", "<html>Perímetro de<br> emparcelamento</html>", 3, true, true, null);
      cols [12] = new CHTabColModel ("regadio", "<html>Regadio<br>colectivo</html>", 3, true, true, null);
      cols [13] = new CHTabColModel ("ren", "REN", 3, true, true, null);
      cols [14] = new CHTabColModel ("area_proteg", "Área Protegida", 3, true, true, null);
      cols [15] = new CHTabColModel ("zec", "ZEC", 3, true, true, null);
      cols [16] = new CHTabColModel ("zpe", "ZPE", 3, true, true, null);
      cols [17] = new CHTabColModel ("pres_selva", "Presença<br>de fauna<br>selvagem", 3, true, true, null);
      cols [18] = new CHTabColModel ("form_explora_c", "Forma de<br>exploração", 3, true, false, null);
      cols [19] = new CHTabColModel ("tipo_invest", "<html>Tipologia do<br>Investimento</html>", 3, true, false, null);
      cols [20] = new CHTabColModel ("concelho", "Concelho", 3, true, false, null);
      cols [21] = new CHTabColModel ("freguesia", "Freguesia", 3, true, false, null);
      cols [22] = new CHTabColModel ("ran", "RAN", 3, true, true, null);
      cols [23] = new CHTabColModel ("idp", "Id_p", 3, false, false, null);

      init_dados (12);

      // The handler is bound to the page's table before its width and column renderers are set
      // below.
      init_handler (PAG.getJTable_Tip ());
      PAG.getJTable_Tip ().tab = this;
      PAG.getJTable_Tip ().setName ("localinv_Tabela");
      PAG.getJTable_Tip ().addKeyListener (new TableKeyListener (this));

      handler.width = PAG.getJScrollPane ().getWidth () - 21;
      handler.set_col_text (7, 0.14, "C");
      // Columns 9 and 10, then 12 to 16, are checkboxes; column 11 lies between them and is set up
      // as text further down.
      for (int k = 9; k < 11; k++)
         handler.set_col_check (k, 0.15);
      for (int k = 12; k < 17; k++)
         handler.set_col_check (k, 0.15);
      handler.set_col_text (0, 0.095, "C");
      handler.set_col_text (1, 0.25, "C");
      // The F1 tables given to the filtered combos are the same shared tables that the
      // _filter_populate_* methods filter before filling a row's combo.
      handler.set_col_comboF (2, 0.25, "C", CTabelas.LocalInv_TipologiaF1, 1, 240);
      handler.set_col_comboS (3, 0.20, "L", CTabelas.Concelhos, 1, 180);
      handler.set_col_comboF (4, 0.20, "L", CTabelas.FreguesiasF1, 1, 230);
      handler.set_col_text (5, 0.25, "R");
      handler.set_col_comboS (6, 0.20, "L", CTabelas.CaractLocais_Especie, 1, 130);
      handler.set_col_text (7, 0.18, "C");
      handler.set_col_comboF (8, 0.20, "L", CTabelas.LocalInv_SubRegF1, 1, 230);
      handler.set_col_text (11, 0.20, "C");
      handler.set_col_check (13, 0.16);
      handler.set_col_check (14, 0.18);
      handler.set_col_check (15, 0.18);
      handler.set_col_check (17, 0.16);
      handler.set_col_text (21, 0.25, "L");
      handler.set_col_check (22, 0.16);
   }

   // devolve a tipologia de determinado local
   String getTipologiaFromLocal (String l)
   {
      String v = new String ("");
      // Returns the code of the first row whose n_local equals l and whose typology description is
      // set, looking up description column 1 and returning column 0; if no row matches, the result
      // is the empty string.
      for (int i = 0; i < dados.size (); i++)
      {
         if (!getColValue ("n_local", i).equals (l))
            continue;
         if (!getColValue ("tipo_invest_d", i).equals (""))
         {
            return CTabelas.LocalInv_Tipologia.lookup (1, getColValue ("tipo_invest_d", i), 0);
         }
      }
      return v;
   }

   // actualiza NUTS II, NUTS III e PROF do registo de localização
   // de acordo com os dados da Tabela de Locais de Investimentos
   void onUpdateConcelho ()
   {
      // Totalizar por NUT II
      Vector<myType> drap = new Vector<myType> ();
      int pos = -1;
      myType m = null;

      // Apurar a NUT II onde a área de intervenção do investimento é superior
      for (int i = 0; i < dados.size (); i++)
      {
         // The NUT II key is column 5 of the Concelhos entry whose column 1 matches the row's
         // concelho description.
         String d = CTabelas.Concelhos.lookup (1, getColValue ("concelho_d", i), 5); // sigla da NUT II
         // Example: rows with concelhos in NUT II X (area 10), X (5) and Y (12) give X with 15 and
         // Y with 12, so X wins.
         m = new myType (d, getColValue ("areainterv", i));
         if (drap.isEmpty ())
            drap.add (m);
         else
         {
            // The same key is accumulated into one entry, so drap holds one total per NUT II in
            // first-seen order.
            pos = isIn (m, drap);
            if (pos != -1)
               drap.elementAt (pos).add (m);
            else
               drap.add (m);
         }
      }
      if (!drap.isEmpty ())
      {
         // Largest total wins; because biggerThan is strict, a tie goes to the key seen first in
         // table order.
         myType big = drap.firstElement ();
         for (myType t : drap)
         {
            if (t.biggerThan (big))
               big = t;
         }
         // The result is written only once the localisation record has started; the NUT II key is
         // turned into its designation first.
         if (CBData.RegistoLocalizacao.started)
         {
            CBData.RegistoLocalizacao.getByName ("nuts2").setStringValue (CTabelas.NUTS2.getDesign (big.getName ()));
         }
      }

      // Apurar a NUT III onde a área de intervenção do investimento é superior
      Vector<myType> nuts = new Vector<myType> ();
      pos = -1;
      m = null;
      for (int i = 0; i < dados.size (); i++)
      {
         // Same summing as above, keyed on column 2 of the Concelhos entry, the NUT III.
         String d = CTabelas.Concelhos.lookup (1, getColValue ("concelho_d", i), 2); // 2 lookup de texto para sigla da NUT III
         m = new myType (d, getColValue ("areainterv", i));
         if (nuts.isEmpty ())
            nuts.add (m);
         else
         {
            pos = isIn (m, nuts);
            if (pos != -1)
               nuts.elementAt (pos).add (m);
            else
               nuts.add (m);
         }
      }
      if (!nuts.isEmpty ())
      {
         myType big = nuts.firstElement ();
         for (myType t : nuts)
         {
            if (t.biggerThan (big))
               big = t;
         }
         if (CBData.RegistoLocalizacao.started)
         {
            CBData.RegistoLocalizacao.getByName ("nuts3").setStringValue (CTabelas.NUTS3.getDesign (big.getName ()));
         }
      }

      // Apuramos a região PROF onde a área é maior
      Vector<myType> prof = new Vector<myType> ();
      pos = -1;
      m = null;
      for (int i = 0; i < dados.size (); i++)
      {
         // The PROF key is the row's own prof value, and the winner is stored as is, without a
         // designation lookup.
         String d = getColValue ("prof", i);
         m = new myType (d, getColValue ("areainterv", i));
         if (prof.isEmpty ())
            prof.add (m);
         else
         {
            pos = isIn (m, prof);
            if (pos != -1)
               prof.elementAt (pos).add (m);
            else
               prof.add (m);
         }
      }
      if (!prof.isEmpty ())
      {
         myType big = prof.firstElement ();
         for (myType t : prof)
         {
            if (t.biggerThan (big))
               big = t;
         }
         if (CBData.RegistoLocalizacao.started)
         {
            CBData.RegistoLocalizacao.getByName ("prof").setStringValue (big.getName ());
         }
         return;
      }
   }
   int isIn (myType t, Vector<myType> v)
   {
      int count = 0;
      for (myType type : v)
      {
         if (t.isEqual (type))
            return count;
         count++;
      }
      return -1; // not found
   }

   void _filter_populate_tipologia (SteppedComboBox cboFiltered, int row)
   {
      String tipologia_d = getColValue ("tipo_invest_d", row);
      // A typology filter is applied only when at least one of the three intervention fields in
      // the localisation record is filled; otherwise the combo is cleared.
      if (!CBData.RegistoLocalizacao.getByName ("reabilitacao_povoamentos").isEmpty () ||
                  !CBData.RegistoLocalizacao.getByName ("reabilitacao_habitats").isEmpty () ||
                  !CBData.RegistoLocalizacao.getByName ("reflorestacao").isEmpty ())
      {
         // Tipologia das restantes linhas do mesmo local
         String sub = "";
         for (int i = 0; i < dados.size (); i++)
         {
            if (i == row)
               continue;
            if (!getColValue ("n_local", i).equals (getColValue ("n_local", row)))
               continue;
            if (!getColValue ("tipo_invest", i).equals (""))
               sub = CTabelas.LocalInv_Tipologia.lookup (0, getColValue ("tipo_invest", i), 2);
         }

         // Each filled field adds a decimal digit: reabilitacao_povoamentos 10,
         // reabilitacao_habitats 100, reflorestacao 1000. Example: povoamentos and reflorestacao
         // give 1010.
         long filter = 0;
         if(!CBData.RegistoLocalizacao.getByName ("reabilitacao_povoamentos").isEmpty ())
            filter += 10;
         if(!CBData.RegistoLocalizacao.getByName ("reabilitacao_habitats").isEmpty ())
            filter += 100;
         if(!CBData.RegistoLocalizacao.getByName ("reflorestacao").isEmpty ())
            filter += 1000;

         StringBuilder sb = new StringBuilder ();
         sb.append (filter);
         // Left-padded with zeros to 8 characters, so 1010 becomes "00001010" before it is passed
         // as the filter on column 3 of the typology table.
         while (sb.length () < 8)
            sb.insert (0, "0");
         CTabelas.LocalInv_TipologiaF1.set_filterProd (3, sb.toString ());
      }
      else
         CTabelas.LocalInv_TipologiaF1.clear_combo ();
      // Fills the row's combo from the shared table, passing the row's current typology
      // description.
      CTabelas.LocalInv_TipologiaF1._populateComboBox (cboFiltered, tipologia_d);
   }

   void _filter_populate_freguesias (SteppedComboBox c, int row)
   {
      String freguesia = getColValue ("freguesia_d", row);
      // The concelho description is turned into its code; with no code the parish list is cleared,
      // otherwise filtered on column 2 equal to that code.
      String concelho = CTabelas.Concelhos.lookup (1, getColValue ("concelho_d", row), 0);
      if (concelho.length () == 0)
         CTabelas.FreguesiasF1.clear_combo ();
      else
         CTabelas.FreguesiasF1.set_filter (2, concelho);
      CTabelas.FreguesiasF1._populateComboBox (c, freguesia);
   }

   void _filter_populate_subregiao (SteppedComboBox c, int row)
   {
      String subreg = getColValue ("subreg_prof", row);
      // Sub-regions follow the row's PROF: column 2 of the matching PROF entry filters
      // LocalInv_SubRegF1, and an empty result clears it.
      String prof = CTabelas.PROF.lookup (1, getColValue ("prof", row), 2);
      if (prof.length () == 0)
         CTabelas.LocalInv_SubRegF1.clear_combo ();
      else
         CTabelas.LocalInv_SubRegF1.set_filter (2, prof);
      CTabelas.LocalInv_SubRegF1._populateComboBox (c, subreg);
   }

   public void setEnabledCulturaAgri (boolean state)
   {
      // Toggles whether column 7, the prof column, can be edited, through the handler's table
      // model.
      handler.j.tab.cols[7].editable = state;
   }

   public void cancelTipology (String t)
   {
      // Clears the description in every row whose typology description equals t; only
      // tipo_invest_d is written here.
      for (int i = 0; i != dados.size (); i++)
         if (getColValue ("tipo_invest_d", i).equals (t))
            setColValue ("tipo_invest_d", i, "");
   }

   // cancelTipology por lista de códigos de tipologia
   public void clearTipologia (Vector<String> codes)
   {
      // Each typology code is turned into its description (column 0 to column 1) before rows are
      // cleared by description.
      for (String c : codes)
         cancelTipology (CTabelas.LocalInv_Tipologia.lookup (0, c, 1));
   }

   boolean on_del_row ()
   {
      if (!super.on_del_row ())
         return false;
      // Deleting a row shifts the per-local sequence, so idp numbers are rebuilt after the base
      // class succeeds.
      numerarPredio ();
      analisar ();
      return true;
   }

   boolean on_up_row ()
   {
      if (!super.on_up_row ())
         return false;
      // Moving a row changes its order within its local, so idp is renumbered.
      numerarPredio ();
      return true;
   }

   boolean on_copy_row ()
   {
      if (!super.on_copy_row ())
         return false;
      // A copied row adds one more member to its local and needs its own idp.
      numerarPredio ();
      return true;
   }

   void on_set_geo ()
   {
      CBData.on_set_geo (this);
      // After the geo data is set or the table cleared, the page re-enables its promoter/location
      // controls; PAG must not be null here.
      PAG.enable_PromLocal ();
   }

   public void clear ()
   {
      super.clear ();
      PAG.enable_PromLocal ();
   }

   private void numerarPredio ()
   {
      // One counter per local number; this relies on getMax covering every n_local in use, since
      // local - 1 indexes the array.
      int loc[] = new int[(int) getMax ("n_local")];
      int local = 0;
      for (int i = 0; i < dados.size (); i++)
      {
         // Example: n_local values 1, 2, 1 give idp 1, 1, 2. Rows with n_local 0 or empty keep
         // their existing idp.
         local = (int) _lib.to_double (getColValue ("n_local", i));
         if (local > 0)
            setColValue ("idp", i, _lib.to_string (++(loc[local - 1])));
      }
   }

   private void analisar ()
   {
   }

   public int contaLocaisAntes (String l_id, int row)
   {
      int num = 0;
      // Counts rows above row whose n_local text is equal, so "1" and "1.0" count as different
      // locals.
      for (int i = 0; i < row; i++)
         if (getColValue ("n_local", i).equals (l_id))
            num++;
      return num;
   }

   public void fillIDPs ()
   {
      // Sets each row's idp to its 1-based position among rows with the same n_local, so locals 2,
      // 2, 1 give 1, 2, 1; rows without n_local get an empty idp. Each row rescans the rows above
      // it, so the cost grows with the square of the row count.
      for (int i = 0; i < dados.size (); i++)
      {
         if (!getColValue ("n_local", i).isEmpty ())
         {
            int numlocs = contaLocaisAntes (getColValue ("n_local", i), i);
            numlocs++;
            setColValue ("idp", i, numlocs + "");
         }
         else
            setColValue ("idp", i, "");
      }
   }

   public void setZif (boolean z)
   {
      // Only rows with content are marked; empty rows keep their zif value untouched.
      for (int i = 0; i != dados.size (); i++)
      {
         if (!isRowEmpty (i))
         {
            if (z)
               setColValue ("zif", i, "1");
            else
               setColValue ("zif", i, "0");
         }
      }
   }

   void on_update (String colname, int nRow, String v, String x)
   {
      // The zif flag is rewritten on every edit: "1" when the row has content and the record's
      // insercao_zif is "1", otherwise "0".
      if (!isRowEmpty (nRow) &&
                  CBData.RegistoLocalizacao.getByName ("insercao_zif").v.equals ("1"))
         setColValue ("zif", nRow, "1");
      else
         setColValue ("zif", nRow, "0");
      // If zif would be the row's only content it is cleared, so the flag written just above does
      // not make an empty row look filled.
      if (isRowEmptyExcluding (nRow, "zif"))
      {
         setColValue ("zif", nRow, "");
      }

      // Changes to area or PROF recompute the dominant NUT II, NUT III and PROF; a change of
      // concelho does so below, once the row's PROF follows it.
      if (colname.equals ("areainterv") ||
                  colname.equals ("prof"))
         onUpdateConcelho ();

      if (colname.equalsIgnoreCase ("form_explora"))
      {
         // The exploitation-form description is stored as its code (column 1 to column 0); an
         // empty description clears the code.
         if (!v.equalsIgnoreCase (""))
            setColValue ("form_explora_c", nRow, CTabelas.FormExploracao.lookup (1, v, 0));
         else
            setColValue ("form_explora_c", nRow, "");
         boolean found1 = false, found2 = false, found3 = false, found4 = false, found5 = false, found6 = false, found7 = false;
         for (int i = 0; i < dados.size (); i++)
         {
            if (getColValue ("form_explora_c", i).equalsIgnoreCase ("01"))
               found1 = true;
            if (getColValue ("form_explora_c", i).equalsIgnoreCase ("02"))
               found2 = true;
            if (getColValue ("form_explora_c", i).equalsIgnoreCase ("06"))
               found3 = true;
            if (getColValue ("form_explora_c", i).equalsIgnoreCase ("05"))
               found4 = true;
            if (getColValue ("form_explora_c", i).equalsIgnoreCase ("07"))
               found5 = true;
            if (getColValue ("form_explora_c", i).equalsIgnoreCase ("03"))
               found6 = true;
            if (getColValue ("form_explora_c", i).equalsIgnoreCase ("04"))
               found7 = true;
         }
      }

      if (colname.equalsIgnoreCase ("n_local"))
      {
      }

       /*
       * CONCELHO E LOOKUP CONCELHO
       */
      if (colname.equals ("concelho_d"))
      {
         String concelho = CTabelas.Concelhos.lookup (1, v, 0);
         // Acts only when the concelho code actually changes, so choosing the same concelho again
         // keeps the parish.
         if (!concelho.equals (getColValue ("concelho", nRow)))
         {
            setColValue ("concelho", nRow, concelho);
            // The old parish belongs to the previous concelho, so both its description and code
            // are cleared.
            setColValue ("freguesia_d", nRow, "");
            setColValue ("freguesia", nRow, "");
            // PROF is derived from the concelho: column 6 of the concelho entry is matched against
            // PROF column 2 and column 1 is stored; the totals are recomputed after prof is set.
            setColValue ("prof", nRow, CTabelas.PROF.lookup (2, CTabelas.Concelhos.lookup (1, v, 6), 1));
            onUpdateConcelho ();
         }
      }

      /*
       * FREGUESIA E LOOKUP DA FREGUESIA
       */
      if (colname.equals ("freguesia_d"))
      {
         // An empty parish clears both columns; otherwise only the code column is written from the
         // description.
         if (v.equalsIgnoreCase (""))
         {
            setColValue ("freguesia_d", nRow, "");
            setColValue ("freguesia", nRow, "");
         }
         else
            setColValue ("freguesia", nRow, CTabelas.Freguesias.lookup (1, v, 0));
      }

      if (colname.equalsIgnoreCase ("form_explora"))
      {
         v.equalsIgnoreCase ("Conta Própria");
      }

      /*
       * TIPOLOGIA
       */
      if (colname.equals ("tipo_invest_d"))
      {
         // The typology code comes from the description, looking up column 1 and returning column
         // 0.
         String tipologia = CTabelas.LocalInv_Tipologia.lookup (1, v, 0);
         setColValue ("tipo_invest", nRow, tipologia);
         analisarTipo ();
         String loc = getColValue ("n_local", nRow);
         // Every row sharing the edited row's non-empty n_local receives the same description and
         // code, so a local keeps one typology; if the edited row has no n_local, only that row
         // changes.
         for (int i = 0; i < dados.size (); i++)
         {
            if (!getColValue ("n_local", i).equals ("") &&
                        getColValue ("n_local", i).equals (loc))
            {
               setColValue ("tipo_invest_d", i, v);
               setColValue ("tipo_invest", i, tipologia);
            }
         }
      }

      /*
       * GEO
       */
      if (colname.equals ("geo_dir"))
         setColValue ("geo", nRow, ((v.length () == 0) ? "" : "1"));

      /*
       * CALCULO DAS IDPs
       */
      fillIDPs ();
   }

   private void analisarTipo ()
   {
      boolean isBeneficiacao = false;
      boolean isReconversao = false;
      boolean isInstalacao = false;
      if (!isEmpty ())
      {
         for (int i = 0; i < dados.size (); i++)
         {
            if (!isRowEmpty (i))
            {
               if (!isColEmpty ("tipo_invest_d"))
               {
                  String code = getColValue ("tipo_invest", i);
                  if (code.equals ("03"))
                     isBeneficiacao = true;
                  else if (code.equals ("01"))
                     isReconversao = true;
                  else if (code.equals ("05"))
                     isInstalacao = true;
               }
            }
         }
      }
   }

   private boolean exists (Vector<String> v, String s)
   {
      for (String str : v)
         if (str.equals (s))
            return true;
      return false;
   }

   CHValid_Grp validar (CHValid_Grp err_list)
   {
      handler.stop_editing ();
      if (err_list == null)
         err_list = new CHValid_Grp (this, "Localização de Investimentos");
      // An empty list is reported once, and the per-row checks still run.
      if (isEmpty ())
         err_list.add_msg (new CHValid_Msg ("PG6_LocalInvestimentos", "Lista vazia"));
      TabError[] e = null;
      for (int i = 0; i < dados.size (); i++)
      {
         // Each row's required-field mask depends on its typology; isIncompletAll returns the
         // row's errors, or null when there are none.
         String mask = getMask (i);
         e = isIncompletAll (i, mask);
         for (int ii = 0; e != null && ii < e.length; ii++)
         {
            err_list.add_msg (new CHValid_Msg (e[ii]));
         }

         if (getColValue ("tipo_invest", i).equalsIgnoreCase ("05") ||
                     getColValue ("tipo_invest", i).equalsIgnoreCase ("08") ||
                     getColValue ("tipo_invest", i).equalsIgnoreCase ("06"))
         {
            getColValue ("nparcelario", i).isEmpty ();
         }

         if (!isRowEmpty (i))
         {
            // Rows with content must have a 13-digit N.º P3 PINV starting with 9: "9123456789012"
            // passes, while "8123456789012" or a 12-digit value fails.
            if (!getColValue ("nparcelario", i).matches ("9\\d{12}"))
               err_list.add_msg (new CHValid_Msg ("nparcelario", 'E', "Linha " + (i + 1) +
                           ": Formato de N.º P3 PINV incorrecto, deve ter 13 dígitos e o primeiro algarismo ser 9"));
         }

         if(getColValue("nparcelario", i).equals ("0000000000000") ||
                     getColValue("nparcelario", i).equals ("0000000000000-000"))
         {
            err_list.add_msg (new CHValid_Msg("nparcelario", 'E', "Linha " + (i + 1) + ": Número de N.º P3 PINV inválido"));
         }
      }
      return err_list;
   }

   CHValid_Grp validar2 (CHValid_Grp err_list)
   {
      handler.stop_editing ();
      if (err_list == null)
         err_list = new CHValid_Grp (this, "Localização de Investimentos");
      for (int i = 0; i < dados.size (); i++)
      {
         // Rows with an exploitation form other than "01" must give the owner's name and NIF; rows
         // with no form are skipped.
         if (!getColValue ("form_explora_c", i).equalsIgnoreCase ("") &&
                     !getColValue ("form_explora_c", i).equalsIgnoreCase ("01"))
         {
            if (getColValue ("nome_prop", i).equalsIgnoreCase (""))
               err_list.add_msg (new CHValid_Msg (new TabError (i, 26, "nome_prop"), "Linha %L Nome do Proprietário - %o "));
            if (getColValue ("nif", i).equalsIgnoreCase (""))
               err_list.add_msg (new CHValid_Msg (new TabError (i, 27, "nif"), "Linha %L NIF - %o "));
         }
      }
      return err_list;
   }

   CHValid_Grp validarGEO (CHValid_Grp err_list)
   {
      handler.stop_editing ();
      if (err_list == null)
         err_list = new CHValid_Grp (this, "GEO");
      // One counter per local number, from 1 up to the rounded maximum n_local.
      int locs[] = new int[(int)_lib.round (getMax ("n_local"))];
      int local = 0;
      for (int i = 0; i < dados.size (); i++)
      {
         if (!getColValue ("n_local", i).equals (""))
         {
            // n_local is rounded before use, so "2.0" counts for local 2.
            local = (int)_lib.round (_lib.to_double (getColValue ("n_local", i)));
            if (local > 0 && getColValue ("geo", i).equals ("1"))
               locs[local - 1]++;
         }
      }
      // Every local number up to the maximum must have exactly one row with geo "1". Example:
      // maximum 3 with geo set once on local 1 and twice on local 3 reports local 2 as missing and
      // local 3 as duplicated.
      for (int i = 0; i < locs.length; i++)
      {
         if (locs[i] == 0)
            err_list.add_msg (new CHValid_Msg ("geo", "Local " + (i + 1) + " GEO - Preenchimento obrigatório"));
         else if (locs[i] > 1)
            err_list.add_msg (new CHValid_Msg ("geo", "Local " + (i + 1) + " não pode ter mais do que um GEO"));
      }
      return err_list;
   }

   private String getMask (int nRow)
   {
      // Builds a 33-character mask: seven R's, then "-R" or "RR", then 24 dashes. Typology 05 or
      // 08 gives nine leading R's, and any other typology, empty included, gives RRRRRRR-R.
      StringBuffer mask = new StringBuffer ("RRRRRRR");
      if (!getColValue ("tipo_invest", nRow).equalsIgnoreCase ("05") &&
                  !getColValue ("tipo_invest", nRow).equalsIgnoreCase ("08"))
         mask.append ("-R");
      else
         mask.append ("RR");
      mask.append ("------------------------");
      return mask.toString ();
   }

}
