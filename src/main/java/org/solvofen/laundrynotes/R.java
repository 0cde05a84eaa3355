package org.solvofen.laundrynotes;

public final class R {
    private R() {}
    public static final class anim {
        private anim() {}

        public static int fade_in = 2130771996;
        public static int fade_out = 2130771997;
        public static int slide_in_down = 2130772014;
        public static int slide_in_left = 2130772015;
        public static int slide_in_right = 2130772016;
        public static int slide_out_down = 2130772017;
        public static int slide_out_left = 2130772018;
        public static int slide_out_right = 2130772019;
    }
    public static final class array {
        private array() {}

        public static int asciugatrice_icone = 2130903040;
        public static int asciugatrice_testo = 2130903041;
        public static int asciugatura_icone = 2130903042;
        public static int asciugatura_icone_2 = 2130903043;
        public static int asciugatura_testo = 2130903044;
        public static int avvertenze_icone = 2130903045;
        public static int avvertenze_testo = 2130903046;
        public static int candeggio_icone = 2130903047;
        public static int candeggio_icone_2 = 2130903048;
        public static int candeggio_testo = 2130903049;
        public static int lavaggio_acqua_icone = 2130903050;
        public static int lavaggio_acqua_testo = 2130903051;
        public static int lavaggio_secco_icone = 2130903052;
        public static int lavaggio_secco_testo = 2130903053;
        public static int stiratura_icone = 2130903054;
        public static int stiratura_testo = 2130903055;
        public static int temperatura_icone = 2130903056;
        public static int temperatura_testo = 2130903057;
        public static int tipologia_icone = 2130903058;
        public static int tipologia_testo = 2130903059;
    }
    public static final class color {
        private color() {}

        public static int black = 2131099681;
        public static int black_20 = 2131099682;
        public static int edt_bkg_color = 2131099739;
        public static int edt_text_color = 2131099740;
        public static int error = 2131099741;
        public static int gray_900 = 2131099746;
        public static int icon = 2131099749;
        public static int primary = 2131100578;
        public static int primary_dark = 2131100579;
        public static int primary_light = 2131100582;
        public static int primary_variant = 2131100589;
        public static int secondary = 2131100592;
        public static int trasparent = 2131100605;
        public static int white = 2131100606;
        public static int white_20 = 2131100607;
    }
    public static final class dimen {
        private dimen() {}

        public static int icon_dims = 2131165340;
        public static int margin_extrasmall = 2131165958;
        public static int margin_large = 2131165959;
        public static int margin_medium = 2131165960;
        public static int margin_small = 2131165961;
        public static int min_touch = 2131166000;
        public static int text_margin = 2131166217;
    }
    public static final class drawable {
        private drawable() {}

        public static int ic_0_1_tipologia_indumenti_superiori = 2131230857;
        public static int ic_0_2_tipologia_indumenti_inferiori = 2131230858;
        public static int ic_0_3_tipologia_intimo = 2131230859;
        public static int ic_0_4_tipologia_giacche = 2131230860;
        public static int ic_0_5_tipologia_tecnici_sportivi = 2131230861;
        public static int ic_0_6_tipologia_accessori = 2131230862;
        public static int ic_0_7_tipologia_coperte_biancheria = 2131230863;
        public static int ic_0_8_tipologia_tessuti_casa = 2131230864;
        public static int ic_0_9_tipologia_altro = 2131230865;
        public static int ic_1_1_lavatrice_normale = 2131230866;
        public static int ic_1_2_lavatrice_medio = 2131230867;
        public static int ic_1_3_lavatrice_delicato = 2131230868;
        public static int ic_1_4_a_mano = 2131230869;
        public static int ic_1_5_non_lavare_con_acqua = 2131230870;
        public static int ic_2_1_lavaggio_a_secco_si = 2131230871;
        public static int ic_2_2_lavaggio_a_secco_a = 2131230872;
        public static int ic_2_3_lavaggio_a_secco_p = 2131230873;
        public static int ic_2_4_lavaggio_a_secco_d_p = 2131230874;
        public static int ic_2_5_lavaggio_a_secco_dd_p = 2131230875;
        public static int ic_2_6_lavaggio_a_secco_f = 2131230876;
        public static int ic_2_7_lavaggio_a_secco_d_f = 2131230877;
        public static int ic_2_8_lavaggio_a_secco_dd_f = 2131230878;
        public static int ic_2_9_lavaggio_a_secco_no = 2131230879;
        public static int ic_3_1_temperatura_30 = 2131230880;
        public static int ic_3_2_temperatura_40 = 2131230881;
        public static int ic_3_3_temperatura_50 = 2131230882;
        public static int ic_3_4_temperatura_60 = 2131230883;
        public static int ic_3_5_temperatura_70 = 2131230884;
        public static int ic_3_6_temperatura_95 = 2131230885;
        public static int ic_4_1_candeggio_si = 2131230886;
        public static int ic_4_2a_candeggio_senza_cloro = 2131230887;
        public static int ic_4_2b_candeggio_senza_cloro = 2131230888;
        public static int ic_4_3_candeggio_no = 2131230889;
        public static int ic_5_1_avvertenze_non_strizzare = 2131230890;
        public static int ic_6_1_asciugatura_ombra = 2131230891;
        public static int ic_6_2a_asciugatura_appeso = 2131230892;
        public static int ic_6_2b_asciugatura_verticale = 2131230893;
        public static int ic_6_3a_asciugatura_appeso_ombra = 2131230894;
        public static int ic_6_3b_asciugatura_verticale_ombra = 2131230895;
        public static int ic_6_4a_asciugatura_verticale_no_centrifuga = 2131230896;
        public static int ic_6_4b_asciugatura_verticale_no_centrifuga = 2131230897;
        public static int ic_6_5a_asciugatura_verticale_no_centrifuga_ombra = 2131230898;
        public static int ic_6_5b_asciugatura_verticale_no_centrifuga_ombra = 2131230899;
        public static int ic_6_6_asciugatura_in_piano = 2131230900;
        public static int ic_6_7_asciugatura_in_piano_ombra = 2131230901;
        public static int ic_6_8a_asciugatura_in_piano_no_centrifuga = 2131230902;
        public static int ic_6_8b_asciugatura_in_piano_no_centrifuga = 2131230903;
        public static int ic_6_9a_asciugatura_in_piano_ombra_no_centrifuga = 2131230904;
        public static int ic_6_9b_asciugatura_in_piano_ombra_no_centrifuga = 2131230905;
        public static int ic_7_1_asciugatrice_si = 2131230906;
        public static int ic_7_2_asciugatrice_alta_t = 2131230907;
        public static int ic_7_3_asciugatrice_t_normale = 2131230908;
        public static int ic_7_4_asciugatrice_t_ridotta = 2131230909;
        public static int ic_7_5_asciugatrice_no_t = 2131230910;
        public static int ic_7_6_no_asciugatrice = 2131230911;
        public static int ic_8_1_stiratura_si = 2131230912;
        public static int ic_8_2_stiratura_200 = 2131230913;
        public static int ic_8_3_stiratura_150 = 2131230914;
        public static int ic_8_4_stiratura_100 = 2131230915;
        public static int ic_8_5_stiratura_no_vapore = 2131230916;
        public static int ic_8_6_stiratura_no = 2131230917;
        public static int ic_launcher_background = 2131230930;
        public static int ic_launcher_foreground = 2131230931;
        public static int ic_ui_add = 2131230941;
        public static int ic_ui_edit = 2131230942;
        public static int ic_ui_import = 2131230943;
        public static int ic_ui_save = 2131230944;
        public static int ic_ui_settings = 2131230945;
        public static int ui_imageview_background = 2131231022;
        public static int ui_recycle_item_background = 2131231023;
    }
    public static final class fraction {
        private fraction() {}

        public static int det_image_prop = 2131296256;
    }
    public static final class id {
        private id() {}

        public static int cmi_imw_acquisisci = 2131361921;
        public static int cmi_imw_elimina = 2131361922;
        public static int cmi_rcw_elimina = 2131361923;
        public static int cnl_det_1 = 2131361924;
        public static int edt_main_cerca = 2131361978;
        public static int etm_det_note = 2131361988;
        public static int etx_det_nome = 2131361989;
        public static int fab_det_salva = 2131361993;
        public static int fab_main_add = 2131361994;
        public static int fab_main_set = 2131361995;
        public static int gdl_det_1 = 2131362013;
        public static int gdl_det_2 = 2131362014;
        public static int imb_main_cerca = 2131362038;
        public static int imb_set_exp = 2131362039;
        public static int imb_set_imp = 2131362040;
        public static int imw_det_image = 2131362042;
        public static int imw_ril_icona = 2131362043;
        public static int imw_spi2_ico1 = 2131362044;
        public static int imw_spi2_ico2 = 2131362045;
        public static int imw_spi_ico = 2131362046;
        public static int lnl_det_nome = 2131362067;
        public static int prb_set_load = 2131362187;
        public static int rcw_main_lista = 2131362193;
        public static int scw_det_scroll = 2131362214;
        public static int spn_det_asciugatrice = 2131362247;
        public static int spn_det_asciugatura = 2131362248;
        public static int spn_det_cand = 2131362249;
        public static int spn_det_lav_acqua = 2131362250;
        public static int spn_det_lav_avv = 2131362251;
        public static int spn_det_lav_secco = 2131362252;
        public static int spn_det_stir = 2131362253;
        public static int spn_det_temp = 2131362254;
        public static int spn_det_tipo = 2131362255;
        public static int spn_main_tipo = 2131362256;
        public static int spn_set_lng = 2131362257;
        public static int toolbar = 2131362316;
        public static int txw_det_agg_imm = 2131362332;
        public static int txw_ril_nome = 2131362333;
        public static int txw_spi2_desc = 2131362334;
        public static int txw_spi_desc = 2131362335;
    }
    public static final class integer {
        private integer() {}

        public static int anim_dur_err_fade = 2131427330;
        public static int anim_dur_std = 2131427331;
        public static int scrollbar_dur = 2131427399;
    }
    public static final class layout {
        private layout() {}

        public static int activity_detail = 2131558428;
        public static int activity_main = 2131558429;
        public static int activity_settings = 2131558430;
        public static int recycler_list_item = 2131558517;
        public static int spinner_item = 2131558521;
        public static int spinner_item_2_ic = 2131558522;
        public static int spinner_item_light_text = 2131558523;
    }
    public static final class menu {
        private menu() {}

        public static int context_imageview = 2131689472;
        public static int context_recycler = 2131689473;
    }
    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131755008;
        public static int ic_launcher_foreground = 2131755009;
        public static int ic_launcher_round = 2131755010;
    }
    public static final class string {
        private string() {}

        public static int aggiornamento_articolo_annullato = 2131886107;
        public static int aggiungi_immagine = 2131886108;
        public static int aggiungi_note = 2131886109;
        public static int aggiungi_nuovo_articolo = 2131886110;
        public static int app_language = 2131886112;
        public static int app_name = 2131886113;
        public static int apri_le_impostazioni = 2131886115;
        public static int articolo_aggiornato = 2131886116;
        public static int articolo_eliminato = 2131886117;
        public static int attendi = 2131886118;
        public static int attiva_la_modifica = 2131886119;
        public static int carica_backup_dal_dispositivo = 2131886132;
        public static int carica_backup_desc = 2131886133;
        public static int cerca = 2131886134;
        public static int cerca_fra_gli_articoli = 2131886135;
        public static int come_acquisire = 2131886140;
        public static int conferma = 2131886141;
        public static int conferma_chiusura = 2131886142;
        public static int conferma_chiusura_text = 2131886143;
        public static int conferma_elimina = 2131886144;
        public static int conferma_importazione = 2131886145;
        public static int copia_errore = 2131886146;
        public static int database_esportato = 2131886147;
        public static int database_importato = 2131886148;
        public static int elimina = 2131886149;
        public static int errore_copiato = 2131886152;
        public static int errore_generico = 2131886153;
        public static int file_non_riconosciuto = 2131886157;
        public static int file_non_valido = 2131886158;
        public static int immagine_dell_articolo = 2131886161;
        public static int impossibile_esportare = 2131886162;
        public static int impossibile_importare = 2131886163;
        public static int lingua = 2131886165;
        public static int no = 2131886273;
        public static int no_cattura_img = 2131886274;
        public static int nome = 2131886275;
        public static int nuova_foto = 2131886276;
        public static int nuovo_articolo = 2131886277;
        public static int nuovo_articolo_annullato = 2131886278;
        public static int riempi_campi = 2131886284;
        public static int ripeti_foto = 2131886285;
        public static int salva_backup = 2131886286;
        public static int salva_backup_desc = 2131886287;
        public static int salva_modifiche = 2131886288;
        public static int si = 2131886293;
        public static int tutte_le_categorie = 2131886297;
    }
    public static final class style {
        private style() {}

        public static int Base_Theme_LaundryNotes = 2131951704;
        public static int Theme_LaundryNotes = 2131952241;
        public static int custom_edittext = 2131952852;
        public static int custom_fab = 2131952853;
        public static int custom_fab_small = 2131952854;
        public static int custom_imagebutton = 2131952855;
        public static int custom_spinner = 2131952856;
    }
    public static final class xml {
        private xml() {}

        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;
        public static int file_paths = 2132082690;
    }
}
