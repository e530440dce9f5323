package si.Cynerio.IQube;

/** Application resource IDs, project package. Lists resource IDs by category. */
public final class R {

    public static final class integer {
        private integer() {} // can't instantiate

        public static final int cancel_button_image_alpha = 0x7f0a0000;

        public static final int google_play_services_version = 0x7f0a0001;

        public static final int status_bar_notification_info_maxnum = 0x7f0a0002;
    }

    public static final class layout {
        private layout() {} // can't instantiate

        public static final int activity_activity__splash = 0x7f0b0000;

        public static final int activity_mainmenu = 0x7f0b0001;

        public static final int activity_mainmenu_tablet = 0x7f0b0002;

        public static final int activity_one_fragment = 0x7f0b0003;

        public static final int activity_one_fragment_with_totalrow = 0x7f0b0004;

        public static final int activity_two_fragments = 0x7f0b0005;

        public static final int app_picker_list_item = 0x7f0b0006;

        public static final int bookmark_picker_list_item = 0x7f0b0007;

        public static final int button_filter = 0x7f0b0008;

        public static final int button_filter_circle = 0x7f0b0009;

        public static final int button_filter_rectangle = 0x7f0b000a;

        public static final int button_filter_rectangle_transparent = 0x7f0b000b;

        public static final int capture = 0x7f0b000c;

        public static final int crm_grid_item = 0x7f0b000d;

        public static final int crm_grid_main = 0x7f0b000e;

        public static final int crm_view_delovnicas_vnos = 0x7f0b000f;

        public static final int custom_dialog = 0x7f0b0010;

        public static final int encode = 0x7f0b0011;

        public static final int fragment_mainmenu = 0x7f0b0012;

        public static final int fragment_mainmenu2 = 0x7f0b0013;

        public static final int fragment_narocilo = 0x7f0b0014;

        public static final int fragment_narocilo_v2 = 0x7f0b0015;

        public static final int fragment_narocilo_v3 = 0x7f0b0016;

        public static final int fragment_settings = 0x7f0b0017;

        public static final int fragment_supportedreports = 0x7f0b0018;

        public static final int fragment_update = 0x7f0b0019;

        public static final int graphview = 0x7f0b001a;

        public static final int help = 0x7f0b001b;

        public static final int history_list_item = 0x7f0b001c;

        public static final int iq_dialog_komzavrnitev_komentar = 0x7f0b001d;

        public static final int iq_dialog_month_year_picker = 0x7f0b001e;

        public static final int iq_dialog_prejemenik_filter = 0x7f0b001f;

        public static final int iq_dialogbox = 0x7f0b0020;

        public static final int iq_notificationbox = 0x7f0b0021;

        public static final int listview_artikel_image = 0x7f0b0022;

        public static final int listview_clean = 0x7f0b0023;

        public static final int listview_clean_reorder = 0x7f0b0024;

        public static final int listview_clean_with_totalrow = 0x7f0b0025;

        public static final int listview_odprtanarocila = 0x7f0b0026;

        public static final int listview_odprtepostavke_kk = 0x7f0b0027;

        public static final int listview_selectionlist = 0x7f0b0028;

        public static final int listview_spremljanje_agentov = 0x7f0b0029;

        public static final int listview_with_custom_selectbar_refresh = 0x7f0b002a;

        public static final int listview_with_custom_selectbar_refresh_find = 0x7f0b002b;

        public static final int listview_with_custom_selectbar_refresh_graph = 0x7f0b002c;

        public static final int listview_with_date_from_to = 0x7f0b002d;

        public static final int listview_with_date_refresh = 0x7f0b002e;

        public static final int listview_with_editbutton = 0x7f0b002f;

        public static final int listview_with_header = 0x7f0b0030;

        public static final int listview_with_header_2 = 0x7f0b0031;

        public static final int listview_with_search = 0x7f0b0032;

        public static final int listview_with_search_and_button_artikel = 0x7f0b0033;

        public static final int listview_with_search_and_sortbar = 0x7f0b0034;

        public static final int listview_with_search_odprtepostavke = 0x7f0b0035;

        public static final int listview_with_sortbar = 0x7f0b0036;

        public static final int listview_with_sortbar_and_custom_sort_container = 0x7f0b0037;

        public static final int listview_with_sortbar_with_button = 0x7f0b0038;

        public static final int listview_with_two_sortbar = 0x7f0b0039;

        public static final int listview_wsiq_prejemnikchunks = 0x7f0b003a;

        public static final int listview_wsiq_prejemnikchunks_v2 = 0x7f0b003b;

        public static final int listview_wsiq_with_search_and_button_artikel = 0x7f0b003c;

        public static final int listview_wsiq_with_search_and_button_artikel_pulltorefresh = 0x7f0b003d;

        public static final int cynerio_sortitem_layout = 0x7f0b003e;

        public static final int notification_action = 0x7f0b003f;

        public static final int notification_action_tombstone = 0x7f0b0040;

        public static final int notification_media_action = 0x7f0b0041;

        public static final int notification_media_cancel_action = 0x7f0b0042;

        public static final int notification_template_big_media = 0x7f0b0043;

        public static final int notification_template_big_media_custom = 0x7f0b0044;

        public static final int notification_template_big_media_narrow = 0x7f0b0045;

        public static final int notification_template_big_media_narrow_custom = 0x7f0b0046;

        public static final int notification_template_custom_big = 0x7f0b0047;

        public static final int notification_template_icon_group = 0x7f0b0048;

        public static final int notification_template_lines_media = 0x7f0b0049;

        public static final int notification_template_media = 0x7f0b004a;

        public static final int notification_template_media_custom = 0x7f0b004b;

        public static final int notification_template_part_chronometer = 0x7f0b004c;

        public static final int notification_template_part_time = 0x7f0b004d;

        public static final int recyclerview_prst = 0x7f0b004e;

        public static final int row_analysis = 0x7f0b004f;

        public static final int row_analysis_analizaartiklovzapartnerja = 0x7f0b0050;

        public static final int row_analysis_analizapartnerjevzaagenta = 0x7f0b0051;

        public static final int row_analysis_analizappvdejavnostiartikel = 0x7f0b0052;

        public static final int row_analysis_analizappvdejavnostiartikel_antikartica = 0x7f0b0053;

        public static final int row_analysis_blokiranezaklucnice = 0x7f0b0054;

        public static final int row_analysis_blokiranezaklucnice2 = 0x7f0b0055;

        public static final int row_analysis_blokiranezaklucnice3 = 0x7f0b0056;

        public static final int row_analysis_cenaartikla = 0x7f0b0057;

        public static final int row_analysis_cenaartikla_legenda = 0x7f0b0058;

        public static final int row_analysis_karticakupca2 = 0x7f0b0059;

        public static final int row_analysis_lastnacena_slider = 0x7f0b005a;

        public static final int row_analysis_mojazaloga = 0x7f0b005b;

        public static final int row_analysis_oddanihprodajnihnarocil = 0x7f0b005c;

        public static final int row_analysis_odprte_postavke_kk = 0x7f0b005d;

        public static final int row_analysis_odprte_postavke_kk_details = 0x7f0b005e;

        public static final int row_analysis_odprte_postavke_kk_legenda = 0x7f0b005f;

        public static final int row_analysis_phone = 0x7f0b0060;

        public static final int row_analysis_port = 0x7f0b0061;

        public static final int row_analysis_promet_klasifikacija = 0x7f0b0062;

        public static final int row_analysis_promet_klasifikacija_header = 0x7f0b0063;

        public static final int row_analysis_spremljanjeagentov = 0x7f0b0064;

        public static final int row_analysis_stanjezalogeartikla = 0x7f0b0065;

        public static final int row_analysis_stanjezalogeartikla_legenda = 0x7f0b0066;

        public static final int row_analysis_stanjezalogeartikla_odprtanarocila = 0x7f0b0067;

        public static final int row_analysis_stanjezalogeartikla_odprtanarocila_details = 0x7f0b0068;

        public static final int row_analysis_stanjezalogeartikla_odprtanarocila_legenda = 0x7f0b0069;

        public static final int row_analysis_stanjezalogeartikla_pakiranje = 0x7f0b006a;

        public static final int row_analysis_stanjezalogeartikla_pakiranje_legenda = 0x7f0b006b;

        public static final int row_analysis_type = 0x7f0b006c;

        public static final int row_anketa = 0x7f0b006d;

        public static final int row_anketa_naborvrednosti = 0x7f0b006e;

        public static final int row_anketa_pregled_vprasanje_text = 0x7f0b006f;

        public static final int row_anketa_pregled_vprasanje_vrednost = 0x7f0b0070;

        public static final int row_artikel = 0x7f0b0071;

        public static final int row_artikel_header = 0x7f0b0072;

        public static final int row_artikel_prodajniregal_vsebina = 0x7f0b0073;

        public static final int row_artikel_with_image = 0x7f0b0074;

        public static final int row_artikel_with_image_v2 = 0x7f0b0075;

        public static final int row_artikelimage = 0x7f0b0076;

        public static final int row_button_confirm = 0x7f0b0077;

        public static final int row_casa_seznam_agentov = 0x7f0b0078;

        public static final int row_client_logo = 0x7f0b0079;

        public static final int row_footer_info = 0x7f0b007a;

        public static final int row_graph_header = 0x7f0b007b;

        public static final int row_header = 0x7f0b007c;

        public static final int row_header2 = 0x7f0b007d;

        public static final int row_helper_text = 0x7f0b007e;

        public static final int row_kodobritev_postavka = 0x7f0b007f;

        public static final int row_login = 0x7f0b0080;

        public static final int row_login_phone = 0x7f0b0081;

        public static final int row_login_port = 0x7f0b0082;

        public static final int row_menuitem = 0x7f0b0083;

        public static final int row_nedobavljeno_artikel = 0x7f0b0084;

        public static final int row_nedobavljeno_pp = 0x7f0b0085;

        public static final int row_notification = 0x7f0b0086;

        public static final int row_odprtepostavke_header = 0x7f0b0087;

        public static final int row_odprtepostavke_pp = 0x7f0b0088;

        public static final int row_orders_main = 0x7f0b0089;

        public static final int row_orders_main_phone = 0x7f0b008a;

        public static final int row_orders_main_port = 0x7f0b008b;

        public static final int row_planp_entry = 0x7f0b008c;

        public static final int row_planp_glava = 0x7f0b008d;

        public static final int row_planp_seznam_pp = 0x7f0b008e;

        public static final int row_pp_klasifikacija_delavci = 0x7f0b008f;

        public static final int row_pp_with_agent_and_image = 0x7f0b0090;

        public static final int row_pp_with_image = 0x7f0b0091;

        public static final int row_pp_with_image_grey = 0x7f0b0092;

        public static final int row_prodajniregal_artikel_add = 0x7f0b0093;

        public static final int row_prodajniregal_list = 0x7f0b0094;

        public static final int row_prst_analitika_dokument = 0x7f0b0095;

        public static final int row_prst_analitika_header = 0x7f0b0096;

        public static final int row_prst_analitika_legenda = 0x7f0b0097;

        public static final int row_prst_analitika_pp = 0x7f0b0098;

        public static final int row_prsts4_analitka_ppheader = 0x7f0b0099;

        public static final int row_rc_mc = 0x7f0b009a;

        public static final int row_rc_mc_header = 0x7f0b009b;

        public static final int row_rc_yc = 0x7f0b009c;

        public static final int row_rc_yc_header = 0x7f0b009d;

        public static final int row_reorder = 0x7f0b009e;

        public static final int row_scoring_agent = 0x7f0b009f;

        public static final int row_scoring_agent_header = 0x7f0b00a0;

        public static final int row_scoring_agent_header_values = 0x7f0b00a1;

        public static final int row_scoring_agent_master = 0x7f0b00a2;

        public static final int row_settings_about = 0x7f0b00a3;

        public static final int row_settings_advanced = 0x7f0b00a4;

        public static final int row_settings_clearcache = 0x7f0b00a5;

        public static final int row_settings_header = 0x7f0b00a6;

        public static final int row_settings_languages = 0x7f0b00a7;

        public static final int row_settings_main = 0x7f0b00a8;

        public static final int row_settings_main_phone = 0x7f0b00a9;

        public static final int row_settings_main_port = 0x7f0b00aa;

        public static final int row_settings_reorder = 0x7f0b00ab;

        public static final int row_settings_resetimages = 0x7f0b00ac;

        public static final int row_settings_sync = 0x7f0b00ad;

        public static final int row_spinner_item = 0x7f0b00ae;

        public static final int row_spinner_item_filter_button = 0x7f0b00af;

        public static final int row_spinner_item_filter_button_car = 0x7f0b00b0;

        public static final int row_spinner_item_multiline = 0x7f0b00b1;

        public static final int row_spinner_item_right = 0x7f0b00b2;

        public static final int row_spinner_title = 0x7f0b00b3;

        public static final int row_spinner_title_multiline = 0x7f0b00b4;

        public static final int row_spinner_title_right = 0x7f0b00b5;

        public static final int row_stroskidostave_analitika = 0x7f0b00b6;

        public static final int row_stroskidostave_analitika_header = 0x7f0b00b7;

        public static final int row_subheader = 0x7f0b00b8;

        public static final int row_tipklasifikacije_with_image = 0x7f0b00b9;

        public static final int row_title = 0x7f0b00ba;

        public static final int row_title_2 = 0x7f0b00bb;

        public static final int row_title_client_logo = 0x7f0b00bc;

        public static final int row_total = 0x7f0b00bd;

        public static final int row_total2 = 0x7f0b00be;

        public static final int row_trendvrednostinarocil_container_days = 0x7f0b00bf;

        public static final int row_trendvrednostinarocil_container_graph = 0x7f0b00c0;

        public static final int row_trendvrednostinarocil_container_header = 0x7f0b00c1;

        public static final int row_trendvrednostinarocil_container_master = 0x7f0b00c2;

        public static final int row_trendvrednostinarocil_container_title = 0x7f0b00c3;

        public static final int row_trendvrednostinarocil_day = 0x7f0b00c4;

        public static final int row_trendvrednostinarocil_drilldown = 0x7f0b00c5;

        public static final int row_trendvrednostinarocil_graph = 0x7f0b00c6;

        public static final int row_trendvrednostinarocil_header = 0x7f0b00c7;

        public static final int row_trendvrednostinarocil_subheader_legenda = 0x7f0b00c8;

        public static final int row_trendvrednostinarocil_subheader_values = 0x7f0b00c9;

        public static final int row_trendvrednostinarocil_subheader_values_sub = 0x7f0b00ca;

        public static final int row_trendvrednostinarocil_subheader_values_sub_stanje = 0x7f0b00cb;

        public static final int row_user = 0x7f0b00cc;

        public static final int row_user_phone = 0x7f0b00cd;

        public static final int row_user_port = 0x7f0b00ce;

        public static final int row_wsiq_artikel = 0x7f0b00cf;

        public static final int row_wsiq_artikel2 = 0x7f0b00d0;

        public static final int row_wsiq_artikel_kk = 0x7f0b00d1;

        public static final int row_wsiq_delovnidan = 0x7f0b00d2;

        public static final int row_wsiq_delovnidan_header = 0x7f0b00d3;

        public static final int row_wsiq_delovnidan_pregled_header_narocilo = 0x7f0b00d4;

        public static final int row_wsiq_delovnidan_pregled_header_obisk = 0x7f0b00d5;

        public static final int row_wsiq_delovnidan_pregled_narocilo = 0x7f0b00d6;

        public static final int row_wsiq_delovnidan_pregled_obisk = 0x7f0b00d7;

        public static final int row_wsiq_narocilo = 0x7f0b00d8;

        public static final int row_wsiq_narocilo_zaprejemnika = 0x7f0b00d9;

        public static final int row_wsiq_neprevzetidokumenti_artikelkolicina = 0x7f0b00da;

        public static final int row_wsiq_neprevzetidokumenti_pregled = 0x7f0b00db;

        public static final int row_wsiq_obisk = 0x7f0b00dc;

        public static final int row_wsiq_order_display_glava_items_dobavnica = 0x7f0b00dd;

        public static final int row_wsiq_order_display_glava_items_racun = 0x7f0b00de;

        public static final int row_wsiq_order_display_glava_items_zakljucnica = 0x7f0b00df;

        public static final int row_wsiq_order_display_glava_kloniraj = 0x7f0b00e0;

        public static final int row_wsiq_order_display_glava_legenda_dobavnica = 0x7f0b00e1;

        public static final int row_wsiq_order_display_glava_legenda_postavke = 0x7f0b00e2;

        public static final int row_wsiq_order_display_glava_legenda_racun = 0x7f0b00e3;

        public static final int row_wsiq_order_display_glava_legenda_zakljucnica = 0x7f0b00e4;

        public static final int row_wsiq_order_display_glava_postavke = 0x7f0b00e5;

        public static final int row_wsiq_order_display_glava_subheader = 0x7f0b00e6;

        public static final int row_wsiq_planobiska_pp = 0x7f0b00e7;

        public static final int row_wsiq_planobiska_pp_select = 0x7f0b00e8;

        public static final int row_wsiq_planobiska_pregled_po_dnevih = 0x7f0b00e9;

        public static final int row_wsiq_postavka = 0x7f0b00ea;

        public static final int row_wsiq_potrdi_dokument = 0x7f0b00eb;

        public static final int row_wsiq_pp_in_range = 0x7f0b00ec;

        public static final int row_wsiq_prejemnik = 0x7f0b00ed;

        public static final int row_wsiq_row_akcijskiset_glava = 0x7f0b00ee;

        public static final int row_wsiq_row_akcijskiset_postavka = 0x7f0b00ef;

        public static final int row_wsiq_total = 0x7f0b00f0;

        public static final int scrollview_clean = 0x7f0b00f1;

        public static final int scrollview_mc = 0x7f0b00f2;

        public static final int scrollview_yc = 0x7f0b00f3;

        public static final int search_book_contents = 0x7f0b00f4;

        public static final int search_book_contents_header = 0x7f0b00f5;

        public static final int search_book_contents_list_item = 0x7f0b00f6;

        public static final int selectionlist_item = 0x7f0b00f7;

        public static final int share = 0x7f0b00f8;

        public static final int sort_container = 0x7f0b00f9;

        public static final int sort_container_2 = 0x7f0b00fa;

        public static final int sort_container_3 = 0x7f0b00fb;

        public static final int sort_container_with_graph_button = 0x7f0b00fc;

        public static final int sort_container_with_graph_button_custom = 0x7f0b00fd;

        public static final int sort_container_with_refresh_button_custom = 0x7f0b00fe;

        public static final int spacer = 0x7f0b00ff;

        public static final int spacer_clear = 0x7f0b0100;

        public static final int spacer_line = 0x7f0b0101;

        public static final int tab_container = 0x7f0b0102;

        public static final int view_about = 0x7f0b0103;

        public static final int view_anketa_pregled = 0x7f0b0104;

        public static final int view_anketa_qa = 0x7f0b0105;

        public static final int view_artikel_zaloga_cena = 0x7f0b0106;

        public static final int view_casareport = 0x7f0b0107;

        public static final int view_editklasifikacija = 0x7f0b0108;

        public static final int view_editkontakt_editstate = 0x7f0b0109;

        public static final int view_editkontakt_viewstate = 0x7f0b010a;

        public static final int view_financna_kartica_pp = 0x7f0b010b;

        public static final int view_fodobritev_pregled = 0x7f0b010c;

        public static final int view_graph_analasys_oddanihprodajnihnarocil_podjetje = 0x7f0b010d;

        public static final int view_karticakupca_main = 0x7f0b010e;

        public static final int view_karticakupca_main2 = 0x7f0b010f;

        public static final int view_kodobritev_pregled = 0x7f0b0110;

        public static final int view_login = 0x7f0b0111;

        public static final int view_planobiskov_pregledzadan = 0x7f0b0112;

        public static final int view_planp_entry = 0x7f0b0113;

        public static final int view_prodajniregal_entry = 0x7f0b0114;

        public static final int view_prprodajnirazredpp = 0x7f0b0115;

        public static final int view_prst = 0x7f0b0116;

        public static final int view_scoring = 0x7f0b0117;

        public static final int view_scrollview_withfooter = 0x7f0b0118;

        public static final int view_scrollview_withheader = 0x7f0b0119;

        public static final int view_settings_advanced = 0x7f0b011a;

        public static final int view_test_location = 0x7f0b011b;

        public static final int view_trendvrednostinarocil = 0x7f0b011c;

        public static final int view_wsiq_delovnidan = 0x7f0b011d;

        public static final int view_wsiq_mojazaloga = 0x7f0b011e;

        public static final int view_wsiq_neprevzetidokumenti = 0x7f0b011f;

        public static final int view_wsiq_order_display_glava = 0x7f0b0120;

        public static final int view_wsiq_order_display_obisk = 0x7f0b0121;

        public static final int view_wsiq_order_obisk = 0x7f0b0122;

        public static final int view_wsiq_order_type = 0x7f0b0123;

        public static final int view_wsiq_order_vnos_delovnidan = 0x7f0b0124;

        public static final int view_wsiq_order_vnos_dostavnomesto = 0x7f0b0125;

        public static final int view_wsiq_order_vnos_glava = 0x7f0b0126;

        public static final int view_wsiq_order_vnos_mailentry = 0x7f0b0127;

        public static final int view_wsiq_order_vnos_obisk = 0x7f0b0128;

        public static final int view_wsiq_order_vnos_postavka = 0x7f0b0129;

        public static final int view_wsiq_stroskidostave_pregled = 0x7f0b012a;
    }

    public static final class menu {
        private menu() {} // can't instantiate

        public static final int capture = 0x7f0c0000;

        public static final int encode = 0x7f0c0001;

        public static final int history = 0x7f0c0002;
    }

    public static final class raw {
        private raw() {} // can't instantiate

        public static final int beep = 0x7f0d0000;

        public static final int cynerio11 = 0x7f0d0001;
    }
}
