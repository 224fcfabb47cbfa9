package com.normemex.cloud;

public final class R {

	public final static class string {
		public final static int service_host_address = 2131165184;
		public final static int service_customer_address = 2131165185;
		public final static int valid_code = 2131165186;
		public final static int login = 2131165187;
		public final static int for_get_pwd = 2131165188;
		public final static int change_pwd = 2131165189;
		public final static int change_user_email = 2131165190;
		public final static int change_user_image = 2131165191;
		public final static int change_user_phone = 2131165192;
		public final static int get_user_info = 2131165193;
		public final static int UpdatePlantDoorMsg = 2131165195;
		public final static int UpdatePlantDoorMsgNoImage = 2131165196;
		public final static int IsCustomerPhone = 2131165197;
		public final static int technicianManagement = 2131165198;
		public final static int GetTechCollectArticleList = 2131165199;
		public final static int GetTechArticleCollect = 2131165200;
		public final static int GetInformation = 2131165201;
		public final static int GetInformationInfo = 2131165203;
		public final static int get_information_info = 2131165229;
	    public final static int get_information = 2131165228;
	    public final static int get_shopping = 2131165231;
	    public final static int get_ok_order = 2131165232;
	    public final static int cloud = 2131165204;
	    public final static int get_banner = 2131165205;
	    public final static int get_emind = 2131165207;
	    public final static int get_emind_info = 2131165208;
	    public final static int get_consulting_info = 2131165209;
	    public final static int get_service_order = 2131165211;
	    public final static int get_customer_list = 2131165212;
	    public final static int get_setting_list = 2131165216;
	    public final static int get_contact = 2131165217;
	    public final static int get_brand = 2131165218;
	    public final static int get_model = 2131165219;
	    public final static int get_car_year = 2131165220;
	    public final static int get_emission = 2131165221;
	    public final static int get_sort = 2131165222;
	    public final static int get_commodity_center = 2131165223;
	    public final static int get_integral = 2131165236;
	    public final static int get_commodity_recommend = 2131165225;
	    public final static int get_commodity_integral = 2131165224;
	
	    public final static int get_commodity_accessories = 2131165226;
	    public final static int get_commodity_info = 2131165227;
	
	    public final static int get_evaluation = 2131165241;
	
	    public final static int get_order_info = 2131165239;
	    
	    public final static int get_order_list = 2131165237;
	    
	    public final static int get_plantorder_list = 2131165238;
	
	    public final static int modify_lngLat = 2131165235;
	    
	    public final static int get_cloud_address = 2131165234;
	        
	    public final static int apply_return = 2131165240;
	    public final static int collection = 2131165230;
	    
        public final static int confirm_plant_minApp_imageInfo  = 2131165265;
        
        public final static int get_plant_minApp_imageInfo = 2131165264;
        
        public final static int commit_plantIntegral_comments_image = 2131165256;
        
        public final static int commit_plantIntegral_comments = 2131165255;
        
        public final static int get_plantIntegral_comments = 2131165257;
        
        public final static int get_plantDoor_msg = 2131165254;
        
        public final static int send_repair = 2131165243;
        
        public final static int send_repair_image = 2131165242;
        
        public final static int send_order = 2131165233;
        
        public final static int service_order_info = 2131165244;
        
        public final static int get_rescue_listv2 = 2131165260;
        public final static int change_rescue_status = 2131165261;
        public final static int set_rescue_phone = 2131165262;
        public final static int get_rescue_phone = 2131165263;
        public final static int get_only_car_version = 2131165266;
        public final static int get_hot_commercial_car_brand = 2131165267;
        
        public final static int get_all_commercial_car_brand = 2131165268;
        
        public final static int get_commercial_car_factory_line = 2131165269;
        
        public final static int get_sale_versions = 2131165270;
    
        public final static int GetCommodityRecommendV2 = 2131165252;
    
        public final static int SendVIN = 2131165253;
    
        public final static int cancelorder = 2131165251;
    
        public final static int change_service_time = 2131165248;
    
        public final static int change_service_status = 2131165249;
    
        public final static int samplephoto = 2131165250;
    
        
        public final static int change_door_service = 2131165215;
        
        public final static int get_package_list = 2131165275;
        
        
        public final static int get_package_info = 2131165276;
        
        public final static int get_logistics = 2131165286;
        
        public final static int evaluationCommodity = 2131165287;
        public final static int get_my_points = 2131165288;
        
        public final static int get_my_balance = 2131165289;
        public final static int submit_apply = 2131165285;
        public final static int get_ChangeOrderStatus = 2131165290;
        public final static int get_grades = 2131165281;
        public final static int get_propaganda = 2131165279;
        
        public final static int get_CommodityPropaganda = 2131165280;
    
        public final static int send_message = 2131165210;
        
        public final static int modifyAddress = 2131165278;
    
        public final static int get_address = 2131165277;
    
        public final static int get_cloud = 2131165283;
    
        public final static int get_Invoice= 2131165284;
    
        public final static int GetCatLogList= 2131165335;
    
        public final static int GetMaintainList= 2131165317;
    
        public final static int GetMaintainHistory= 2131165318;
    
        public final static int ChangeRepairInfo= 2131165316;
    
        public final static int CarConfirmNoImageV2= 2131165295;
    
        public final static int GetCarConfirmV3= 2131165293;
    
        public final static int GetOrderPayment= 2131165334;
    
        public final static int ConfirmQRCodes= 2131165337;
        
        public final static int GetQRCodes= 2131165338;
        
        public final static int BindingQRCodes= 2131165339;
        
        public final static int CommitProjects= 2131165325;
        
        public final static int DeleteCarRepairList= 2131165327;
        
        public final static int ChangeOriginalOil= 2131165272;
        public final static int GetServerDate= 2131165299;
    
        public final static int GetPlantAccNumMsg = 2131165328;
        public final static int UpdatePlantAccNumMsg = 2131165329;
        public final static int UpdatePlantAccNumMsgNoImage = 2131165330;
        public final static int GetOrderErrorPics = 2131165341;
        public final static int ConfirmOrderErrorPics = 2131165342;
        public final static int GetConfirmQRCodeIdNumbers = 2131165343;
        public final static int GetMaintainSlctDatas = 2131165345;
        public final static int GetMaintainRemindList= 2131165346;
        public final static int GetMaintainRemindDetails= 2131165347;
        public final static int PushMaintainRemind= 2131165348;
        public final static int ScanHistoryRecord= 2131165351;
        public final static int ValidCode=2131165352;
        public final static int Login=2131165353;
        public final static int CustomerSendVIN=2131165354;
        public final static int GetOrderCoupon=2131165360;
        public final static int CancelOrder=2131165356;
        public final static int GetPlantAchievement=2131165361;
        public final static int GetPlantProjectAchi=2131165362;
        public final static int GetPlantAchiMonth=2131165363;
        public final static int GetCustomerAnalysisData=2131165364;
        public final static int GetCustomerAnalysisDataDetail=2131165365;
        public final static int GetCustomerDatas=2131165366;
        public final static int ChangeFollowStatus=2131165372;
        public final static int GetSlctDatas=2131165371;
        public final static int GetCustomerMessageData=2131165368;
        public final static int SendCustomerMessageData=2131165369;
        public final static int GetCustomerPhoneData=2131165367;
        public final static int SendCustomerPhoneData=2131165370;
        public final static int receivingOrder=2131165320;
        public final static int deliverOrder=2131165321;
    
        public final static int GetProjects=2131165324;
    
        public final static int AutoUpgrade=2131165322;
    
        public final static int CancelUpgrade=2131165323;
    
        public final static int CarRepairListFinished=2131165326;
    
        public final static int CarConfirm=2131165312;
    
        public final static int AddCar=2131165319;
    
        public final static int GetRepairInfo=2131165315;
    
        public final static int GetRepairMenu=2131165314;
    
        public final static int GetCarConfirm=2131165313;
    
        public final static int carconfirmnoimage=2131165294;
    
        public final static int CommercialRecommendOil=2131165273;
    
        public final static int AddMyCar=2131165357;
    
        public final static int ActivationProgram=2131165529;
    
        public final static int SOULicense=2131165359;
    
        public final static int SOUDrivingLicense=2131165358;
    
        
        public final static int selectRecgnoize=2131165521;
    
        public final static int realtime=2131165522;
    
        public final static int beginstring=2131165523;
    
        public final static int backLastDir=2131165526;
    
        public final static int fileManage=2131165525;
    
        public final static int weixinstate=2131165524;
    
        public final static int backIndex=2131165468;
    
        public final static int chooseRecogType=2131165537;
    
        public final static int chooserIdCardType=2131165528;
    
        public final static int importRecog=2131165535;
    
        public final static int back=2131165533;
    
        public final static int exit=2131165534;
    
        public final static int back_confirm=2131165536;
    
        public final static int cancel=2131165513;
    
        public final static int distinguish=2131165601;
    
        public final static int cut_image=2131165602;
    
        public final static int choose_picture=2131165553;
    
        public final static int Taiwan_IDcard_front=2131165578;
    
        public final static int Taiwan_IDcard_reverse=2131165579;
    
        public final static int National_health_insurance_card=2131165580;
    
        public final static int Driver_license=2131165581;
    
        public final static int California_driver_license=2131165582;
    
        public final static int HK_IDcard=2131165583;
    
        public final static int US=2131165584;
        public final static int mrz = 2131165586;
    
        public final static int Singapore_IDcard=2131165585;
    
        public final static int china_driving_license=2131165588;
    
        public final static int china_driver=2131165587;
    
        public final static int New_MRTTTP=2131165605;
    
        public final static int Picture_sharing_mode=2131165606;
    
        public final static int china_driver01=2131165592;
        public final static int scan_text = 2131165589;
    
        public final static int Household_Register=2131165591;
    
        public final static int New_IDCard_Macau=2131165590;
    
        public final static int EPT_HK_Macau=2131165567;
    
        public final static int TD1_Machine_Readable_Travel_Documents=2131165632;
    
        public final static int IDCard_Macau=2131165568;
    
        public final static int Beijingsscard=2131165603;
    
        public final static int Indonesia_Id_Card=2131165559;
    
        public final static int Indonesia_Id_Card_KEPT=2131165595;
    
        public final static int Indonesia_Id_Card_KPT=2131165596;
    
        public final static int Thailand_id_card=2131165597;
    
        public final static int ID_card=2131165566;
    
        public final static int passport=2131165565;
    
        public final static int Intelligent_detecting_edges=2131165556;
    
        public final static int ChineseOfficer=2131165604;
    
        public final static int CXSS_Card_Portrait_Page=2131165593;
    
        public final static int CFSS_Card_Portrait_Page=2131165594;
    
        public final static int HRPO=2131165572;
    
        public final static int HRPR=2131165573;
    
        public final static int MyKad=2131165574;
    
        public final static int NTRTTTMTP_01=2131165577;
    
        public final static int NEEPT_HK_Macau=2131165571;
    
        public final static int MRTTTP=2131165569;
    
        public final static int TRTTTMTP=2131165575;
    
        public final static int NTRTTTMTP=2131165576;
    
        public final static int visa=2131165570;
    
        public final static int activation_success=2131165532;
    
        public final static int action_settings = 2131165527;
       
        public final static int ErrorMessage=2131165274;
        
        public final static int GetOriginalOil=2131165271;
    
        public final static int reset_btn_string=2131165464;
        public final static int confirm_btn_string=2131165463;
        public final static int takepic_btn_string=2131165462;
    
        public final static int light1_string=2131165466;
        public final static int light2_string=2131165467;
        public final static int backbtn_string=2131165465;
        public final static int homebtn=2131165458;
		public final static int backbtn=2131165457;
	    public final static int setbutton=2131165451;
	    public final static int unbindbutton=2131165454;
	    public final static int authbutton=2131165452;
	    public final static int recogbutton=2131165453;

	    public final static int space=2131165461;
	    public final static int c_1_20=2131165460;
	    public final static int take_photo = 2131165455;
	    public final static int record_video=2131165456;
	    public final static int camera_againest=2131165469;
	    public final static int plate_color=2131165471;
	    public final static int plate_color_code=2131165472;
	    public final static int plate_type_code=2131165473;
	    public final static int plate_reliability=2131165474;
	    public final static int plate_brightness_reviews=2131165475;
	    public final static int plate_move_orientation=2131165476;
	    public final static int plate_leftupper_pointX=2131165477;
	    public final static int plate_leftupper_pointY=2131165478;
	    public final static int plate_rightdown_pointX=2131165479;
	    public final static int plate_rightdown_pointY=2131165480;
	    public final static int plate_elapsed_time=2131165481;
	    public final static int plate_light=2131165482;
	    public final static int plate_car_color=2131165483;
	    public final static int plate_number=2131165470;
	    public final static int auth_check_service_bind_success=2131165506;
	    public final static int dialog_title=2131165501;
	    public final static int dialog_message_one=2131165503;
	    public final static int dialog_alert=2131165502;
	    public final static int recognize_result=2131165504;
	    public final static int plateid_result=2131165505;
	    public final static int lock=2131165507;
	    public final static int unlock=2131165508;
	    public final static int focus_out=2131165511;
	    public final static int clear=2131165509;
	    public final static int recognize_time=2131165510;
	    public final static int confirm=2131165512;
	    public final static int cancel_imei = 2131165607;
	    public final static int license_verification=2131165484;
	    public final static int license_verification_failed=2131165485;
	    public final static int license_verification_success=2131165486;
	    public final static int failed_readJPG_error=2131165487;
	    public final static int failed_noInit_function=2131165488;
	    public final static int failed_validation_faile=2131165489;
	    public final static int failed_serial_number_null=2131165490;
	    public final static int failed_disconnected_server=2131165491;
	    public final static int failed_obtain_activation_code=2131165492;
	    public final static int failed_noexist_serial_number=2131165493;
	    public final static int failed_serial_number_used=2131165494;
	    public final static int failed_unable_create_authfile=2131165495;
	    public final static int failed_check_activation_code=2131165496;
	    public final static int offline_activation=2131165500;
	    public final static int failed_not_active=2131165498;
	    public final static int failed_check_failure=2131165499;
	    public final static int failed_other_errors=2131165497;
	
	    public final static int tv_wexin_share_way = 2131165610;
	    public final static int tv_QQ_share_way = 2131165608;
	    public final static int tv_email_share_way = 2131165609;
	    public final static int upload_success = 2131165614;
	    public final static int upload_File_failed = 2131165615;
	    public final static int tv_httpupload_title = 2131165613;
	    public final static int tv_http_share_way = 2131165612;
    
	    public final static int too_far_away = 2131165616;
	    public final static int please_place = 2131165617;
	    public final static int Mexico_I_Portrait_Page_AB = 2131165620;
	    public final static int Mexico_I_Portrait_Page_C = 2131165621;
	    public final static int Mexico_I_Portrait_Page_DE = 2131165622;
	    public final static int Mexico_I_Reverse_Page = 2131165623;
	    public final static int Thailand_Driving_License = 2131165618;
	    public final static int Thailand_Driving_License_private = 2131165619;
	    public final static int Indonesia_Driving_License = 2131165626;
	    public final static int Japan_Driving_License = 2131165627;
	    public final static int Residence_permitforHMT_residents_Portrait_Page = 2131165628;
	    public final static int Residence_permitforHMT_residents_Authority_Page = 2131165629;
	    public final static int Permanent_Residence_Permit_for_Aliens_Portrait_Page = 2131165630;
	    public final static int China_Driving_License_Vice_Page = 2131165631;
	    public final static int Malaysia_Driving_license = 2131165624;
	    public final static int Singapore_Driving_License = 2131165625;
    
	    public final static int detectLightspot = 2131165562;
	    public final static int opendetectLightspot = 2131165563;
	    public final static int closeddetectLightspot = 2131165564;
	
	    public final static int unsupportflash = 2131165539;
	    public final static int cancel_success = 2131165558;
    
	    public final static int exception = 2131165540;

        public final static int ConfirmOrder = 2131165332;
        public final static int ConfirmQRCodeIdNumbers = 2131165344;
        public final static int FillInCustomerInfo = 2131165350;
        public final static int GetAccountOrder = 2131165301;
        public final static int GetBills = 2131165282;
        public final static int GetCommodityByCatLog = 2131165336;
        public final static int GetCommodityBySeryLevelSae = 2131165355;
        public final static int GetCommodityManual = 2131165331;
        public final static int GetHomeMsg = 2131165194;
        public final static int GetOrderPayDetail = 2131165333;
        public final static int GetRefundOrder = 2131165300;
        public final static int GetTechnicianType = 2131165202;
        public final static int ScanQRcode = 2131165349;
        public final static int SkipScanQRCodes = 2131165340;
        public final static int activebutton = 2131165518;
        public final static int addcarmaintain = 2131165296;
        public final static int app_name = 2131165373;
        public final static int business_license_recognize = 2131165514;
        public final static int butexitlog = 2131165410;
        public final static int butset = 2131165408;
        public final static int cancel_title = 2131165560;
        public final static int carconfirmv2 = 2131165292;
        public final static int change_price = 2131165213;
        public final static int company_name = 2131165374;
        public final static int countinuebtn = 2131165459;
        public final static int customCameraButton = 2131165519;
        public final static int customer_phone_check = 2131165247;
        public final static int editbIsFieldImage = 2131165387;
        public final static int editbIsNight = 2131165399;
        public final static int editbMovingImage = 2131165395;
        public final static int editbOutputSingleFrame = 2131165391;
        public final static int editbVertCompress = 2131165383;
        public final static int editnContrast = 2131165426;
        public final static int editnErrorModelSN = 2131165405;
        public final static int editnImageFormat = 2131165401;
        public final static int editnLastError = 2131165403;
        public final static int editnMaxPlateWidth = 2131165379;
        public final static int editnMinPlateWidth = 2131165377;
        public final static int editnOCR_Th = 2131165417;
        public final static int editnPlateLocate_Th = 2131165415;
        public final static int editnSlopeDetectRange = 2131165422;
        public final static int editreserved = 2131165407;
        public final static int editszProvince = 2131165424;
        public final static int exception1 = 2131165541;
        public final static int exception10 = 2131165561;
        public final static int exception2 = 2131165542;
        public final static int exception3 = 2131165543;
        public final static int exception4 = 2131165544;
        public final static int exception5 = 2131165545;
        public final static int exception6 = 2131165546;
        public final static int exception7 = 2131165547;
        public final static int exception8 = 2131165548;
        public final static int exception9 = 2131165549;
        public final static int filenoexists = 2131165557;
        public final static int get_GetCloud = 2131165302;
        public final static int get_GetOrderPrice = 2131165304;
        public final static int get_commodity_promotion = 2131165291;
        public final static int get_customer_change = 2131165246;
        public final static int get_customer_info = 2131165245;
        public final static int get_door_service = 2131165214;
        public final static int get_manager_GetCommodityPropaganda = 2131165303;
        public final static int get_manager_emind = 2131165307;
        public final static int get_manger_GetAchievement = 2131165309;
        public final static int get_manger_GetContact = 2131165310;
        public final static int get_manger_GetDistributorArea = 2131165311;
        public final static int get_manger_GetDistributorInfo = 2131165306;
        public final static int get_manger_GetOrderList = 2131165305;
        public final static int get_manger_SendMessage = 2131165308;
        public final static int get_message = 2131165206;
        public final static int get_message_list = 2131165259;
        public final static int get_message_type_list = 2131165258;
        public final static int getcustomersource = 2131165297;
        public final static int getplantpersons = 2131165298;
        public final static int install_fillManager = 2131165555;
        public final static int login_only_can_input = 2131165375;
        public final static int network_unused = 2131165552;
        public final static int networkunused = 2131165611;
        public final static int noFoundProgram = 2131165600;
        public final static int online_activation = 2131165531;
        public final static int openCameraPermission = 2131165599;
        public final static int openPermission = 2131165554;
        public final static int please_connect_network = 2131165551;
        public final static int radiobutarmpolice2no = 2131165450;
        public final static int radiobutarmpolice2yes = 2131165449;
        public final static int radiobutarmpoliceno = 2131165432;
        public final static int radiobutarmpoliceyes = 2131165431;
        public final static int radiobutbIsAutoSlopeno = 2131165420;
        public final static int radiobutbIsAutoSlopeyes = 2131165419;
        public final static int radiobutbIsFieldImageno = 2131165386;
        public final static int radiobutbIsFieldImageyes = 2131165385;
        public final static int radiobutbIsNightno = 2131165398;
        public final static int radiobutbIsNightyes = 2131165397;
        public final static int radiobutbMovingImageno = 2131165394;
        public final static int radiobutbMovingImageyes = 2131165393;
        public final static int radiobutbOutputSingleFrameno = 2131165390;
        public final static int radiobutbOutputSingleFrameyes = 2131165389;
        public final static int radiobutbVertCompressno = 2131165382;
        public final static int radiobutbVertCompressyes = 2131165381;
        public final static int radiobutdFormatno = 2131165413;
        public final static int radiobutdFormatyes = 2131165412;
        public final static int radiobutembassyno = 2131165444;
        public final static int radiobutembassyyes = 2131165443;
        public final static int radiobutonlylocationno = 2131165447;
        public final static int radiobutonlylocationyes = 2131165446;
        public final static int radiobutonlytworowyellowno = 2131165441;
        public final static int radiobutonlytworowyellowyes = 2131165440;
        public final static int radiobuttractorno = 2131165438;
        public final static int radiobuttractoryes = 2131165437;
        public final static int radiobuttworowarmyno = 2131165435;
        public final static int radiobuttworowarmyyes = 2131165434;
        public final static int radiobuttworowyellowno = 2131165429;
        public final static int radiobuttworowyellowyes = 2131165428;
        public final static int recognize_failure = 2131165515;
        public final static int recognized_failed = 2131165550;
        public final static int save_full_picture = 2131165598;
        public final static int sv = 2131165409;
        public final static int systemCameraButton = 2131165520;
        public final static int takePicture = 2131165530;
        public final static int textbIsFieldImage = 2131165384;
        public final static int textbIsNight = 2131165396;
        public final static int textbMovingImage = 2131165392;
        public final static int textbOutputSingleFrame = 2131165388;
        public final static int textbVertCompress = 2131165380;
        public final static int textnErrorModelSN = 2131165404;
        public final static int textnImageFormat = 2131165400;
        public final static int textnLastError = 2131165402;
        public final static int textnMaxPlateWidth = 2131165378;
        public final static int textnMinPlateWidth = 2131165376;
        public final static int textreserved = 2131165406;
        public final static int toast_autofocus_failure = 2131165517;
        public final static int txtarmpolice = 2131165430;
        public final static int txtarmpolice2 = 2131165448;
        public final static int txtbIsAutoSlope = 2131165418;
        public final static int txtdFormat = 2131165411;
        public final static int txtembassy = 2131165442;
        public final static int txtnContrast = 2131165425;
        public final static int txtnOCR_Th = 2131165416;
        public final static int txtnPlateLocate_Th = 2131165414;
        public final static int txtnSlopeDetectRange = 2131165421;
        public final static int txtonlylocation = 2131165445;
        public final static int txtonlytworowyellow = 2131165439;
        public final static int txtszProvince = 2131165423;
        public final static int txttractor = 2131165436;
        public final static int txttworowarmy = 2131165433;
        public final static int txttworowyellow = 2131165427;
        public final static int unsupport_auto_focus = 2131165538;
        public final static int unsupport_flash_light = 2131165516;
    
}
}
