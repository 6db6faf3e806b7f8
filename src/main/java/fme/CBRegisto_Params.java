/*
 * Registers the parameters page record and links the page back to it; mount_config reloads the
 * main frame from two fixed XML configuration files, then opens page index 4 unless XML is being
 * read.
 */
package fme;

class CBRegisto_Params extends CBRegisto
{
  public String getPagina() { return pag; }
  
  Frame_A0_Params PAG = null;
  String pag = null;
  
  CBRegisto_Params()
  { pag = "A0_Params";
    tag = "Params";
    
    PAG = (Frame_A0_Params)fmeFrame.Paginas.getPage(pag);
    // Without the page, returns before linking it or setting started.
    if (PAG == null)
      return;
    
    PAG.CBData_Params = this;
    
    started = true;
  }

  void on_update(String tag)
  {
    
  }
  
  void mount_config()
  {
    String[] config = new String[]{"cfg-default.xml", "fme-default.xml"};
    
    // o valor da checkbox da florestacao agricola e lido mas nao altera a configuracao
    CBData.RegistoLocalizacao.PAG.getJCheckBox_FlorestacaoAgricola().isSelected();
    
    fmeMain.frame.reconfig(config);
    
    if (!CBData.reading_xml)
      fmeMain.frame.select_page(4);
  }
  
  CHValid_Grp validar(CHValid_Grp err_list, String err_text)
  { return err_list; }
}
