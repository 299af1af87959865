package com.torvitra.common.lib;

public final class R {
    public static final class attr {
        public static int adSize=0x7f010000;
        public static int adSizes=0x7f010001;
        public static int adUnitId=0x7f010002;
        /**  Tipus de mapa 
         */
        public static int mapType=0x7f010003;
        /**  Posicionament inicial de la càmera 
         */
        public static int cameraBearing=0x7f010004;
        /**  Posicionament inicial en la latitud 
         */
        public static int cameraTargetLat=0x7f010005;
        /**  Posicionament inicial en la longitud 
         */
        public static int cameraTargetLng=0x7f010006;
        /**  Posicionament inicial de la càmera 
         */
        public static int cameraTilt=0x7f010007;
        /**  Posicionament inicial del zoom 
         */
        public static int cameraZoom=0x7f010008;
        /**  Presencia de la brúixola al mapa 
         */
        public static int uiCompass=0x7f010009;
        /**  Gestos de rotació 
         */
        public static int uiRotateGestures=0x7f01000a;
        /**  Moviment en setrelliscada 
         */
        public static int uiScrollGestures=0x7f01000b;
        /**  Control d'inclinació 
         */
        public static int uiTiltGestures=0x7f01000c;
        /**  Botons +/- 
         */
        public static int uiZoomControls=0x7f01000d;
        /**  Gestos de zoom 
         */
        public static int uiZoomGestures=0x7f01000e;
        public static int useViewLifecycle=0x7f01000f;
        public static int zOrderOnTop=0x7f010010;
        /**  Tipus de tema del buy button 
         */
        public static int theme=0x7f010011;
        /**  Entorn del buy button 
         */
        public static int environment=0x7f010012;
        /**  Estil del buy button 
         */
        public static int fragmentStyle=0x7f010013;
        /**  Fragmentació del buy button 
         */
        public static int fragmentMode=0x7f010014;
        public static int buyButtonHeight=0x7f010015;
        public static int buyButtonWidth=0x7f010016;
        /**  Text del buy button 
         */
        public static int buyButtonText=0x7f010017;
        /**  Aparença global del botó 
         */
        public static int buyButtonAppearance=0x7f010018;
        public static int maskedWalletDetailsTextAppearance=0x7f010019;
        public static int maskedWalletDetailsHeaderTextAppearance=0x7f01001a;
        public static int maskedWalletDetailsBackground=0x7f01001b;
        public static int maskedWalletDetailsButtonTextAppearance=0x7f01001c;
        public static int maskedWalletDetailsButtonBackground=0x7f01001d;
        public static int maskedWalletDetailsLogoTextColor=0x7f01001e;
        public static int maskedWalletDetailsLogoImageType=0x7f01001f;
        public static int customFont=0x7f010020;
        /**  Padding extra del boto widget 
         */
        public static int mdpadding=0x7f010021;
        /**  Amplada del TorvitraLayout 
         */
        public static int lwidth=0x7f010022;
        /**  Alçada del TorvitraLayout 
         */
        public static int lheight=0x7f010023;
        /**  Amplada 
         */
        public static int mwidth=0x7f010024;
        /**  Alçada 
         */
        public static int mheight=0x7f010025;
        /**  Posició a l'eix de les X 
         */
        public static int mx=0x7f010026;
        /**  Posició a l'eix de les Y 
         */
        public static int my=0x7f010027;
        /**  Mida 
         */
        public static int msize=0x7f010028;
        /**  Quina hauria de ser el padding de la majanera de torvitra widget 
         */
        public static int mpadding=0x7f010029;
    }
    public static final class color {
        public static int button_color_end=0x7f070018;
        public static int button_color_start=0x7f070017;
        public static int button_color_stroke=0x7f070019;
        public static int common_action_bar_splitter=0x7f070009;
        public static int common_signin_btn_dark_text_default=0x7f070000;
        public static int common_signin_btn_dark_text_disabled=0x7f070002;
        public static int common_signin_btn_dark_text_focused=0x7f070003;
        public static int common_signin_btn_dark_text_pressed=0x7f070001;
        public static int common_signin_btn_default_background=0x7f070008;
        public static int common_signin_btn_light_text_default=0x7f070004;
        public static int common_signin_btn_light_text_disabled=0x7f070006;
        public static int common_signin_btn_light_text_focused=0x7f070007;
        public static int common_signin_btn_light_text_pressed=0x7f070005;
        public static int common_signin_btn_text_dark=0x7f070022;
        public static int common_signin_btn_text_light=0x7f070023;
        public static int wallet_bright_foreground_disabled_holo_light=0x7f07000f;
        public static int wallet_bright_foreground_holo_dark=0x7f07000a;
        public static int wallet_bright_foreground_holo_light=0x7f070010;
        public static int wallet_dim_foreground_disabled_holo_dark=0x7f07000c;
        public static int wallet_dim_foreground_holo_dark=0x7f07000b;
        public static int wallet_dim_foreground_inverse_disabled_holo_dark=0x7f07000e;
        public static int wallet_dim_foreground_inverse_holo_dark=0x7f07000d;
        public static int wallet_highlighted_text_holo_dark=0x7f070014;
        public static int wallet_highlighted_text_holo_light=0x7f070013;
        public static int wallet_hint_foreground_holo_dark=0x7f070012;
        public static int wallet_hint_foreground_holo_light=0x7f070011;
        public static int wallet_holo_blue_light=0x7f070015;
        public static int wallet_link_text_light=0x7f070016;
        public static int wallet_primary_text_holo_light=0x7f070024;
        public static int wallet_secondary_text_holo_dark=0x7f070025;
    }
    public static final class drawable {
        public static int apps=0x7f020005;
        public static int audio=0x7f020006;
        public static int audio2=0x7f020007;
        public static int common_signin_btn_icon_dark=0x7f02000b;
        public static int common_signin_btn_icon_disabled_dark=0x7f02000c;
        public static int common_signin_btn_icon_disabled_focus_dark=0x7f02000d;
        public static int common_signin_btn_icon_disabled_focus_light=0x7f02000e;
        public static int common_signin_btn_icon_disabled_light=0x7f02000f;
        public static int common_signin_btn_icon_focus_dark=0x7f020010;
        public static int common_signin_btn_icon_focus_light=0x7f020011;
        public static int common_signin_btn_icon_light=0x7f020012;
        public static int common_signin_btn_icon_normal_dark=0x7f020013;
        public static int common_signin_btn_icon_normal_light=0x7f020014;
        public static int common_signin_btn_icon_pressed_dark=0x7f020015;
        public static int common_signin_btn_icon_pressed_light=0x7f020016;
        public static int common_signin_btn_text_dark=0x7f020017;
        public static int common_signin_btn_text_disabled_dark=0x7f020018;
        public static int common_signin_btn_text_disabled_focus_dark=0x7f020019;
        public static int common_signin_btn_text_disabled_focus_light=0x7f02001a;
        public static int common_signin_btn_text_disabled_light=0x7f02001b;
        public static int common_signin_btn_text_focus_dark=0x7f02001c;
        public static int common_signin_btn_text_focus_light=0x7f02001d;
        public static int common_signin_btn_text_light=0x7f02001e;
        public static int common_signin_btn_text_normal_dark=0x7f02001f;
        public static int common_signin_btn_text_normal_light=0x7f020020;
        public static int common_signin_btn_text_pressed_dark=0x7f020021;
        public static int common_signin_btn_text_pressed_light=0x7f020022;
        public static int config=0x7f020023;
        public static int degrada2=0x7f020025;
        public static int face=0x7f020026;
        public static int games_controller=0x7f020028;
        public static int games_controller_disabled=0x7f020029;
        public static int games_controller_enabled=0x7f02002a;
        public static int games_leaderboards=0x7f02002b;
        public static int games_leaderboards_disabled=0x7f02002c;
        public static int games_leaderboards_enabled=0x7f02002d;
        public static int grid_border2=0x7f02002f;
        public static int grid_border_rodo=0x7f020030;
        public static int grid_border_rodo_boto=0x7f020031;
        public static int grid_border_rodo_boto_disabled=0x7f020032;
        public static int grid_border_rodo_boto_pressed=0x7f020033;
        public static int help=0x7f020034;
        public static int ic_plusone_medium_off_client=0x7f020038;
        public static int ic_plusone_small_off_client=0x7f020039;
        public static int ic_plusone_standard_off_client=0x7f02003a;
        public static int ic_plusone_tall_off_client=0x7f02003b;
        public static int idioma_ca=0x7f02003c;
        public static int idioma_de=0x7f02003d;
        public static int idioma_en=0x7f02003e;
        public static int idioma_es=0x7f02003f;
        public static int idioma_fr=0x7f020040;
        public static int idioma_it=0x7f020041;
        public static int idioma_pt=0x7f020042;
        public static int powered_by_google_dark=0x7f020046;
        public static int powered_by_google_light=0x7f020047;
        public static int rounded_button=0x7f020049;
        public static int rounded_button_disabled=0x7f02004a;
        public static int rounded_button_focused=0x7f02004b;
        public static int rounded_button_pressed=0x7f02004c;
        public static int rounded_button_states=0x7f02004d;
        public static int share=0x7f02004e;
    }
    public static final class id {
        public static int book_now=0x7f090010;
        public static int btnAlreadyVoted=0x7f09001c;
        public static int btnAnotherDay=0x7f09001b;
        public static int btnApps=0x7f090029;
        public static int btnAudio=0x7f09002b;
        public static int btnCancel=0x7f090019;
        public static int btnGotoGoogle=0x7f09001a;
        public static int btnLanguage=0x7f09002c;
        public static int btnShare=0x7f09002a;
        public static int buttonSurface=0x7f090018;
        public static int buyButton=0x7f09000a;
        public static int buy_now=0x7f09000f;
        public static int buy_with_google=0x7f09000e;
        public static int classic=0x7f090011;
        public static int comboCaption=0x7f090014;
        public static int comboSubcaption=0x7f090016;
        public static int comboSurface=0x7f090017;
        public static int dialogText=0x7f09001e;
        public static int grayscale=0x7f090012;
        public static int holo_dark=0x7f090005;
        public static int holo_light=0x7f090006;
        public static int hybrid=0x7f090004;
        public static int languageLayout=0x7f090038;
        public static int layoutOption=0x7f090021;
        public static int layoutOptionText=0x7f090022;
        public static int llCancel=0x7f090020;
        public static int llYes=0x7f09001f;
        public static int mainMenu=0x7f090028;
        public static int match_parent=0x7f09000c;
        public static int monochrome=0x7f090013;
        public static int none=0x7f090000;
        public static int normal=0x7f090001;
        public static int production=0x7f090007;
        public static int publicitatSurfaceBottom=0x7f09003b;
        public static int publicitatSurfaceTop=0x7f090039;
        public static int sandbox=0x7f090008;
        public static int satellite=0x7f090002;
        public static int selectionDetails=0x7f09000b;
        public static int shareLayout=0x7f090037;
        public static int strict_sandbox=0x7f090009;
        public static int subcaptionSurface=0x7f090015;
        public static int surface=0x7f09003a;
        public static int terrain=0x7f090003;
        public static int title=0x7f09001d;
        public static int wrap_content=0x7f09000d;
    }
    public static final class string {
        public static int accept=0x7f080025;
        public static int alreadyVoted=0x7f08004f;
        public static int another_day=0x7f08004e;
        public static int appParamsKey=0x7f08001a;
        public static int applications=0x7f080053;
        public static int back=0x7f080024;
        public static int cancel=0x7f080037;
        public static int chronometer=0x7f080047;
        public static int common_google_play_services_enable_button=0x7f08000b;
        public static int common_google_play_services_enable_text=0x7f08000a;
        public static int common_google_play_services_enable_title=0x7f080009;
        public static int common_google_play_services_error_notification_requested_by_msg=0x7f080004;
        public static int common_google_play_services_install_button=0x7f080008;
        public static int common_google_play_services_install_text_phone=0x7f080006;
        public static int common_google_play_services_install_text_tablet=0x7f080007;
        public static int common_google_play_services_install_title=0x7f080005;
        public static int common_google_play_services_invalid_account_text=0x7f080011;
        public static int common_google_play_services_invalid_account_title=0x7f080010;
        public static int common_google_play_services_needs_enabling_title=0x7f080003;
        public static int common_google_play_services_network_error_text=0x7f08000f;
        public static int common_google_play_services_network_error_title=0x7f08000e;
        public static int common_google_play_services_notification_needs_installation_title=0x7f080001;
        public static int common_google_play_services_notification_needs_update_title=0x7f080002;
        public static int common_google_play_services_notification_ticker=0x7f080000;
        public static int common_google_play_services_unknown_issue=0x7f080012;
        public static int common_google_play_services_unsupported_date_text=0x7f080015;
        public static int common_google_play_services_unsupported_text=0x7f080014;
        public static int common_google_play_services_unsupported_title=0x7f080013;
        public static int common_google_play_services_update_button=0x7f080016;
        public static int common_google_play_services_update_text=0x7f08000d;
        public static int common_google_play_services_update_title=0x7f08000c;
        public static int common_signin_button_text=0x7f080017;
        public static int common_signin_button_text_long=0x7f080018;
        public static int continueGame=0x7f080023;
        public static int dificultat=0x7f080021;
        public static int dificultat_alta=0x7f08002b;
        public static int dificultat_extrema=0x7f08002d;
        public static int dificultat_facil=0x7f080029;
        public static int dificultat_molt_alta=0x7f08002c;
        public static int dificultat_molt_facil=0x7f080028;
        public static int dificultat_normal=0x7f08002a;
        public static int errorCaption=0x7f08001b;
        public static int falten=0x7f080042;
        public static int finish=0x7f080027;
        public static int game_over=0x7f080054;
        public static int getting=0x7f08001f;
        public static int goto_google=0x7f08004d;
        public static int idioma=0x7f08002e;
        public static int idioma_catala=0x7f08002f;
        public static int idioma_deutsch=0x7f080034;
        public static int idioma_english=0x7f080031;
        public static int idioma_espanyol=0x7f080030;
        public static int idioma_français=0x7f080033;
        public static int idioma_italiano=0x7f080032;
        public static int idioma_portugues=0x7f080035;
        public static int iniciant_partida=0x7f080041;
        public static int initialing=0x7f080050;
        public static int lastscore=0x7f080055;
        public static int listEmpty=0x7f080020;
        public static int maxscore=0x7f080046;
        public static int nameCaption=0x7f08003a;
        public static int needUpgrade=0x7f08001c;
        public static int newGame=0x7f080022;
        public static int newName=0x7f080040;
        public static int newPackage=0x7f08001d;
        public static int no=0x7f080039;
        public static int ok=0x7f080036;
        public static int penalizeText=0x7f08003d;
        public static int records=0x7f080026;
        public static int score=0x7f080045;
        public static int scoreCaption=0x7f08003b;
        public static int scoreText=0x7f08003e;
        public static int scoreWinnerText=0x7f08003f;
        public static int segons=0x7f080044;
        public static int share=0x7f080048;
        public static int share_record=0x7f080049;
        public static int start_new_game=0x7f080051;
        public static int start_new_game_text=0x7f080052;
        public static int temps=0x7f080043;
        public static int timeText=0x7f08003c;
        public static int upgrade=0x7f08001e;
        public static int valore1=0x7f08004b;
        public static int valore2=0x7f08004c;
        public static int valore_title=0x7f08004a;
        public static int wallet_buy_button_place_holder=0x7f080019;
        public static int yes=0x7f080038;
    }
    public static final class styleable {
        public static final int[] AdsAttrs = { 0x7f010000, 0x7f010001, 0x7f010002 };
        /**  
          <p>This symbol is the offset where the {@link com.torvitra.common.lib.R.attr#adSize}
          attribute's value can be found in the {@link #AdsAttrs} array.
         */
        public static int AdsAttrs_adSize = 0;
        public static int AdsAttrs_adSizes = 1;
        /**  El ID es el assignat a la App per l'adMob 
         */
        public static int AdsAttrs_adUnitId = 2;
        public static final int[] MapAttrs = { 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010 };
        /**  
          <p>This symbol is the offset where the {@link com.torvitra.common.lib.R.attr#cameraBearing}
          attribute's value can be found in the {@link #MapAttrs} array.
         */
        public static int MapAttrs_cameraBearing = 1;
        /**  
          <p>This symbol is the offset where the {@link com.torvitra.common.lib.R.attr#cameraTargetLat}
          attribute's value can be found in the {@link #MapAttrs} array.
         */
        public static int MapAttrs_cameraTargetLat = 2;
        public static int MapAttrs_cameraTargetLng = 3;
        public static int MapAttrs_cameraTilt = 4;
        public static int MapAttrs_cameraZoom = 5;
        public static int MapAttrs_mapType = 0;
        public static int MapAttrs_uiCompass = 6;
        public static int MapAttrs_uiRotateGestures = 7;
        public static int MapAttrs_uiScrollGestures = 8;
        public static int MapAttrs_uiTiltGestures = 9;
        public static int MapAttrs_uiZoomControls = 10;
        public static int MapAttrs_uiZoomGestures = 11;
        public static int MapAttrs_useViewLifecycle = 12;
        public static int MapAttrs_zOrderOnTop = 13;
        public static final int[] TorvitraButton = { 0x7f010020, 0x7f010021 };
        public static int TorvitraButton_customFont = 0;
        public static int TorvitraButton_mdpadding = 1;
        public static final int[] TorvitraLayout = { 0x7f010022, 0x7f010023 };
        public static final int[] TorvitraLayout_LayoutParams = { 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029 };
        /**  
          <p>This symbol is the offset where the {@link com.torvitra.common.lib.R.attr#mheight}
          attribute's value can be found in the {@link #TorvitraLayout_LayoutParams} array.
         */
        public static int TorvitraLayout_LayoutParams_mheight = 1;
        public static int TorvitraLayout_LayoutParams_mpadding = 5;
        public static int TorvitraLayout_LayoutParams_msize = 4;
        public static int TorvitraLayout_LayoutParams_mwidth = 0;
        public static int TorvitraLayout_LayoutParams_mx = 2;
        public static int TorvitraLayout_LayoutParams_my = 3;
        public static int TorvitraLayout_lheight = 1;
        public static int TorvitraLayout_lwidth = 0;
        public static final int[] WalletFragmentOptions = { 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014 };
        public static int WalletFragmentOptions_environment = 1;
        public static int WalletFragmentOptions_fragmentMode = 3;
        public static int WalletFragmentOptions_fragmentStyle = 2;
        public static int WalletFragmentOptions_theme = 0;
        public static final int[] WalletFragmentStyle = { 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f };
        public static int WalletFragmentStyle_buyButtonAppearance = 3;
        public static int WalletFragmentStyle_buyButtonHeight = 0;
        public static int WalletFragmentStyle_buyButtonText = 2;
        public static int WalletFragmentStyle_buyButtonWidth = 1;
        public static int WalletFragmentStyle_maskedWalletDetailsBackground = 6;
        public static int WalletFragmentStyle_maskedWalletDetailsButtonBackground = 8;
        public static int WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance = 7;
        public static int WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance = 5;
        public static int WalletFragmentStyle_maskedWalletDetailsLogoImageType = 10;
        public static int WalletFragmentStyle_maskedWalletDetailsLogoTextColor = 9;
        public static int WalletFragmentStyle_maskedWalletDetailsTextAppearance = 4;
    };
    public static final class style {
        public static int Theme_IAPTheme=0x7f060000;
        public static int WalletFragmentDefaultButtonTextAppearance=0x7f060003;
        public static int WalletFragmentDefaultDetailsHeaderTextAppearance=0x7f060002;
        public static int WalletFragmentDefaultDetailsTextAppearance=0x7f060001;
        public static int WalletFragmentDefaultStyle=0x7f060004;
    }
    public static final class xml {
        public static int analytics_global_config=0x7f040000;
        public static int global_tracker=0x7f040001;
    }
    public static final class integer {
        public static int google_play_services_version=0x7f0a0000;
        public static int width=0x7f0a0001;
    }
    public static final class layout {
        public static int activity_combo=0x7f030000;
        public static int activity_googleplay_vote=0x7f030001;
        public static int activity_yes_no=0x7f030002;
        public static int combo_option=0x7f030003;
        public static int torvitra_home=0x7f030007;
        public static int torvitra_main=0x7f030008;
    }

}
