package com.zendatec.oleducation;

public final class R {
    public static final class layout {
        public static final int abandon_prize=0x7f030000;
    	public static final int abandon_prize_dialog=0x7f030001;
        public static final int activity_about=0x7f030002;
        public static final int activity_add_contact=0x7f030003;
        public static final int activity_alert_dialog=0x7f030004;
        /**
         * 另问
         */
        public static final int activity_anotherquestion=0x7f030005;
        public static final int activity_answerquestion=0x7f030006;
        public static final int activity_answerquestionlist=0x7f030007;
        public static final int activity_answerquestionteacherdetail=0x7f030008;
        public static final int activity_bindphone=0x7f030009;
        public static final int activity_bindphonenext=0x7f03000a;
        public static final int activity_book_detail=0x7f03000b;
        public static final int activity_chat=0x7f03000c;
        /**
         * 聊天室
         */
        public static final int activity_chatroom=0x7f03000d;
        /**
         * 发布组织
         */
        public static final int activity_circleadd=0x7f03000e;
        public static final int activity_classify=0x7f03000f;
        public static final int activity_classify_list=0x7f030010;
        public static final int activity_classifycourseware=0x7f030011;
        /**
         * 我的关注社群
         */
        public static final int activity_concerns=0x7f030012;
        /**
         * 我的优惠券适配
         */
        public static final int activity_conponsitem=0x7f030013;
        /**
         * 优惠券
         */
        public static final int activity_coupons=0x7f030014;
        public static final int activity_couponsinformation=0x7f030015;
        public static final int activity_course_detail=0x7f030016;
        public static final int activity_courserecommend=0x7f030017;
        public static final int activity_courseware=0x7f030018;
        /**
         * 课件历史
         */
        public static final int activity_courseware_history=0x7f030019;
        public static final int activity_cropimage=0x7f03001a;
        public static final int activity_download=0x7f03001b;
        public static final int activity_edit=0x7f03001c;
        public static final int activity_editraisequestion=0x7f03001d;
        public static final int activity_evaluateteacher=0x7f03001e;
        /**
         * 收藏
         */
        public static final int activity_favorites=0x7f03001f;
        public static final int activity_feedback=0x7f030020;
        public static final int activity_getbackpassword=0x7f030021;
        /**
         * 获取手机号
         */
        public static final int activity_getbackpassword_new=0x7f030022;
        /**
         * 群黑名单管理页面
         */
        public static final int activity_group_blacklist=0x7f030023;
        /**
         * 群聊天室
         */
        public static final int activity_group_details=0x7f030024;
        /**
         * 选择群聊人员
         */
        public static final int activity_group_pick_contacts=0x7f030025;
        public static final int activity_group_simle_details=0x7f030026;
        /**
         * HtmlTextView的附属activity
         */
        public static final int activity_html5=0x7f030027;
        public static final int activity_icon=0x7f030028;
        /**
         * 首页（fragment）所adapter布局
         */
        public static final int activity_img_item=0x7f030029;
        public static final int activity_login=0x7f03002a;
        /**
         * 新版首页界面首页登陆
         */
        public static final int activity_login_new=0x7f03002b;
        public static final int activity_main=0x7f03002c;
        public static final int activity_main_first=0x7f03002d;
        public static final int activity_main_top_layout=0x7f03002e;
        public static final int activity_material=0x7f03002f;
        public static final int activity_more=0x7f030030;
        public static final int activity_more_top_layout=0x7f030031;
        public static final int activity_my_circle_detail=0x7f030032;
        public static final int activity_my_concern=0x7f030033;
        /**
         * 我的优惠券
         */
        public static final int activity_mycoupons=0x7f030034;
        /**
         * 我的福利
         */
        public static final int activity_myfuli=0x7f030035;
        /**
         * 我的问题
         */
        public static final int activity_myquestion=0x7f030036;
        /**
         * 我的问题详情
         */
        public static final int activity_myquestion_information=0x7f030037;
        /**
         * 我要提问
         */
        public static final int activity_myraisequestionlist=0x7f030038;
        /**
         * 我的社交
         */
        public static final int activity_mysocialityact=0x7f030039;
        /**
         * 原生广告
         */
        public static final int activity_native_ad=0x7f03003a;
        public static final int activity_nettitle=0x7f03003b;
        /**
         * 新好友
         */
        public static final int activity_new_friends_msg=0x7f03003c;
        /**
         * 新建群聊
         */
        public static final int activity_new_group=0x7f03003d;
        public static final int activity_newfriendlist=0x7f03003e;
        /*
         * 网络课程分类
         */
        public static final int activity_online_classify=0x7f03003f;
        public static final int activity_online_detail=0x7f030040;
        public static final int activity_othersetting=0x7f030041;
        /**
         * 支付菜单
         */
        public static final int activity_pay=0x7f030042;
        /**
         * 支付结果页
         */
        public static final int activity_pay_result=0x7f030043;
        public static final int activity_paydemo=0x7f030044;
        /**
         * 聊天室适配
         */
        public static final int activity_pick_contact_no_checkbox=0x7f030045;
        public static final int activity_picture_viewer=0x7f030046;
        public static final int activity_pictureurl=0x7f030047;
        /**
         * 点卡 
         */
        public static final int activity_pointcard=0x7f030048;
        public static final int activity_protocol=0x7f030049;
        public static final int activity_public_groups=0x7f03004a;
        public static final int activity_public_groups_search=0x7f03004b;
        public static final int activity_question=0x7f03004c;
        /**
         * 老师详情
         */
        public static final int activity_raise_teacher_detail=0x7f03004d;
        public static final int activity_raisequestion=0x7f03004e;
        /**
         * 收货地址
         */
        public static final int activity_receiveraddress=0x7f03004f;
        /**
         * 收货编辑
         */
        public static final int activity_receiverbianji=0x7f030050;
        /**
         * 收货listview
         */
        public static final int activity_receiverlistview=0x7f030051;
        /**
         * 收货新建
         */
        public static final int activity_receiverxinjian=0x7f030052;
        public static final int activity_recent_call=0x7f030053;
        public static final int activity_register_new=0x7f030054;
        public static final int activity_search=0x7f030055;
        /**
         * 图片选择
         */
        public static final int activity_select_picture=0x7f030056;
        public static final int activity_setting=0x7f030057;
        /**
         * 摇一摇
         */
        public static final int activity_shake=0x7f030058;
        /**
         * 摇窗
         */
        public static final int activity_shakewindow=0x7f030059;
        /**
         * 摇窗成功
         */
        public static final int activity_shakewindow_success=0x7f03005a;
        public static final int activity_show_big_image=0x7f03005b;
        public static final int activity_show_file=0x7f03005c;
        /**
         * 社群主界面
         */
        public static final int activity_sociakitymain=0x7f03005d;
        /**
         * 社群搜索
         */
        public static final int activity_sociality_searchact=0x7f03005e;
        public static final int activity_sociality_top_layout=0x7f03005f;
        public static final int activity_socialityinformation=0x7f030060;
        public static final int activity_start=0x7f030061;
        /**
         * 老师详情
         */
        public static final int activity_teacher_detail=0x7f030062;
        public static final int activity_teacherrecommend=0x7f030063;
        public static final int activity_test=0x7f030064;
        /**
         * 感谢老师评价页面
         */
        public static final int activity_thanksforevaluate=0x7f030065;
        public static final int activity_update=0x7f030066;
        public static final int activity_updatepassword=0x7f030067;
        public static final int activity_user_profile=0x7f030068;
        /**
         * 用户信息
         */
        public static final int activity_userinformation=0x7f030069;
        /**
         * 用户管理
         */
        public static final int activity_usermanager=0x7f03006a;
        public static final int alert_dialog=0x7f03006b;
        /**
         * 放弃抽奖
         */
        public static final int alert_dialog_abandonprize=0x7f03006c;
        public static final int alert_dialog_all=0x7f03006d;
        public static final int alert_dialog_delete=0x7f03006e;
        public static final int alert_dialog_exit=0x7f03006f;
        public static final int alert_dialog_hint=0x7f030070;
        public static final int alert_dialog_net=0x7f030071;
        public static final int alert_dialogs=0x7f030072;
        public static final int anewpicture_dialog=0x7f030073;
        
        public static final int book_recommend_item=0x7f030074;
        public static final int book_recommend_view=0x7f030075;
        public static final int catelog_item=0x7f030076;
        public static final int change_teacher_dialog=0x7f030077;
        public static final int childdialog=0x7f030078;
        public static final int choose_griditem=0x7f030079;
        public static final int classify_list_course_add=0x7f03007a;
        public static final int classify_list_teacher_add=0x7f03007b;
        public static final int classify_top_layout=0x7f03007c;
        public static final int clear_cache_dialog=0x7f03007d;
        public static final int clear_history_footerview_layout=0x7f03007e;
        public static final int comment_header=0x7f03007f;
        public static final int comment_item=0x7f030080;
        public static final int commom_back_btn=0x7f030081;
        public static final int common_dialog=0x7f030082;
        public static final int common_progress_dialog=0x7f030083;
        public static final int controller_layout=0x7f030084;
        public static final int course_recommend_item=0x7f030085;
        public static final int course_recommend_view=0x7f030086;
        public static final int course_search=0x7f030087;
        public static final int course_search_item=0x7f030088;
        public static final int course_top_layout=0x7f030089;
        public static final int delete_friends_dialog=0x7f03008a;
        public static final int detail=0x7f03008b;
        /**
         * 老师详情 课程列表item
         */
        public static final int detail_teacher_course_item=0x7f03008c;
        /**
         * 老师详情 课件列表item
         */
        public static final int detail_teacher_course_ware_item=0x7f03008d;
        public static final int dialog_abandon=0x7f03008e;
        public static final int dialog_loading_layout=0x7f03008f;
        public static final int dialog_most_time=0x7f030090;
        public static final int dmm_search=0x7f030091;
        public static final int dmm_search_item=0x7f030092;
        public static final int download_notification_layout=0x7f030093;
        /**
         * 我要提问的分类popup
         */
        public static final int dropdownlist_category=0x7f030094;
        public static final int dropdownlist_category_item_1=0x7f030095;
        public static final int dropdownlist_category_item_2=0x7f030096;
        public static final int dropdownlist_doublelist=0x7f030097;
        public static final int emptyprompt=0x7f030098;
        public static final int expression_gridview=0x7f030099;
        public static final int focusvideo=0x7f03009a;
        /**
         * 课程分类
         */
        public static final int fragment_classify=0x7f03009b;
        /**
         * 课程分类热门课程的gridview的item
         */
        public static final int fragment_classify_list_hot_gridview_item=0x7f03009c;
        /**
         * 课程分类->老师的gridview的item
         */
        public static final int fragment_classify_list_teacher_gridview_item=0x7f03009d;
        /**
         * 课程分类gridview的item
         */
        public static final int fragment_classify_main_gridview_item=0x7f03009e;
        /**
         * 发现模块(fragment)
         */
        public static final int fragment_found=0x7f03009f;
        public static final int fragment_friendslist=0x7f0300a0;
        public static final int fragment_groups=0x7f0300a1;
        /**
         * 首页（fragment）
         */
        public static final int fragment_homepage=0x7f0300a2;
        /**
         * 首页（fragment）->我的（viewpager）
         */
        public static final int fragment_my_information=0x7f0300a3;
        /**
         * 通讯录
         */
        public static final int fragment_myfriendslist=0x7f0300a4;
        /**
         * 网络课程界面
         */
        public static final int fragment_online=0x7f0300a5;
        public static final int fragment_online_top_layout=0x7f0300a6;
        /**
         * 课程分类->热门课程、老师界面
         */
        public static final int fragment_recommend=0x7f0300a7;
        /**
         * 课程推荐的gridview的item
         */
        public static final int fragment_recommend_courseware_gridview_item=0x7f0300a8;
        /**
         * 课程推荐的gridview的item
         */
        public static final int fragment_recommend_gridview_item=0x7f0300a9;
        /**
         * 机器人界面
         */
        public static final int fragment_robots=0x7f0300aa;
        /**
         * 福利为空默认布局
         */
        public static final int fuli_null_layout=0x7f0300ab;
        public static final int grid=0x7f0300ac;
        public static final int grid_dialog=0x7f0300ad;
        public static final int grid_item_image=0x7f0300ae;
        public static final int grid_item_text=0x7f0300af;
        public static final int gridview_rec=0x7f0300b0;
        /**
         * 课件的gridview的item
         */
        public static final int gridview_rec_ware=0x7f0300b1;
        /**
         * 首页（fragment）的gridview适配布局item
         */
        public static final int home_grid_item=0x7f0300b2;
        public static final int image_grid_fragment=0x7f0300b3;
        public static final int item_anotheroranswerquestion=0x7f0300b4;
        public static final int item_city=0x7f0300b5;
        public static final int item_city_hot=0x7f0300b6;
        public static final int item_comment=0x7f0300b7;
        public static final int item_concern_manager=0x7f0300b8;
        public static final int item_concern_news=0x7f0300b9;
        public static final int item_courseware=0x7f0300ba;
        public static final int item_detail_online_level_dir=0x7f0300bb;
        public static final int item_detail_online_second_level_dir=0x7f0300bc;
        public static final int item_downloaded=0x7f0300bd;
        public static final int item_downloading=0x7f0300be;
        /**
         * 老师评价适配
         */
        public static final int item_evaluate_teacher=0x7f0300bf;
        public static final int item_fancycoverflow=0x7f0300c0;
        public static final int item_fuzzy_search=0x7f0300c1;
        public static final int item_guide_viewpage=0x7f0300c2;
        public static final int item_history_search=0x7f0300c3;
        /**
         * 我的组织->成员管理
         */
        public static final int item_my_circle_members=0x7f0300c4;
        /**
         * 我的收藏适配
         */
        public static final int item_my_favorites=0x7f0300c5;
        public static final int item_myquestion_img=0x7f0300c6;
        public static final int item_myraisepicture=0x7f0300c7;
        public static final int item_online_classify_list=0x7f0300c8;
        public static final int item_online_course_list=0x7f0300c9;
        public static final int item_online_detail_comment=0x7f0300ca;
        /**
         * 网络课程老师listview item
         */
        public static final int item_online_home_list=0x7f0300cb;
        /**
         * 课程详情，相关课程列表
         */
        public static final int item_online_relative_course=0x7f0300cc;
        public static final int item_popup_downlond=0x7f0300cd;
        /**
         * 我的问题问题详情的回答适配
         */
        public static final int item_published_grida=0x7f0300ce;
        public static final int item_question_information_top=0x7f0300cf;
        /**
         * 我的问题详情的回答适配
         */
        public static final int item_questioninformation=0x7f0300d0;
        /**
         * 提问选择图片 gridview适配
         */
        public static final int item_raisequestion_grida=0x7f0300d1;
        public static final int item_recent_call=0x7f0300d2;
        public static final int item_refine_search_list=0x7f0300d3;
        public static final int item_select_grid_picture=0x7f0300d4;
        public static final int item_select_list_picture=0x7f0300d5;
        public static final int layout_city_top=0x7f0300d6;
        /**
         * 我的组织->成员管理
         */
        public static final int layout_concern_manager=0x7f0300d7;
        /**
         * 我的关注的社群adapter
         */
        public static final int layout_concern_news=0x7f0300d8;
        /**
         * 获取优惠券适配
         */
        public static final int layout_coupons=0x7f0300d9;
        /**
         * 课件分类
         */
        public static final int layout_courseware_classify=0x7f0300da;
        /**
         * 下载上传界面
         * 首页(下载)适配
         */
        public static final int layout_downloaded=0x7f0300db;
        /**
         * 首页(下载)适配
         */
        public static final int layout_downloading=0x7f0300dc;
        public static final int layout_friendslistada=0x7f0300dd;
        /**
         * 新版登陆界面
         */
        public static final int layout_login=0x7f0300de;
        /**
         * 新版首页界面首页登陆
         */
        public static final int layout_login_new=0x7f0300df;
        /**
         * 首页top项
         */
        public static final int layout_main_top_menu=0x7f0300e0;
        /**
         * 更多
         */
        public static final int layout_more=0x7f0300e1;
        /**
         * 首页（fragment）->我的（bottom）我的账号的gridview布局
         */
        public static final int layout_my_account=0x7f0300e2;
        public static final int layout_my_dialog=0x7f0300e3;
        /**
         * 首页（fragment）->我的（bottom）我的问题gridview布局
         */
        public static final int layout_my_question=0x7f0300e4;
        public static final int layout_mycoupons=0x7f0300e5;
        /**
         * 过期优惠券
         */
        public static final int layout_mycouponspast=0x7f0300e6;
        public static final int layout_myfriendslistada=0x7f0300e7;
        /**
         * 我的福利
         */
        public static final int layout_myfuli=0x7f0300e8;
        /**
         * 我的社交adapter
         */
        public static final int layout_mysociality_adapter=0x7f0300e9;
        /**
         * 新好友adapter
         */
        public static final int layout_newfriend_adapter=0x7f0300ea;
        /**
         * 下载上传popup
         */
        public static final int layout_popup_download=0x7f0300eb;
        /**
         * 我的问题回答问题布局
         */
        public static final int layout_question_information_bot=0x7f0300ec;
        public static final int layout_question_information_top=0x7f0300ed;
        /**
         * 首页，我的问题布局one
         */
        public static final int layout_questionitem_one=0x7f0300ee;
        /**
         * 我的问题的布局second
         */
        public static final int layout_questionitem_two=0x7f0300ef;
        /**
         * 修改后的注册界面
         */
        public static final int layout_register=0x7f0300f0;
        /**
         * 注册界面后退登录
         */
        public static final int layout_register_new=0x7f0300f1;
        /**
         * 重命名删除的布局
         */
        public static final int layout_select_delete=0x7f0300f2;
        /**
         * 用户社交adapter
         */
        public static final int layout_sociality_search_adapter=0x7f0300f3;
        /**
         * 用户信息
         */
        public static final int layout_userinformation=0x7f0300f4;
        public static final int layout_waiting_dialog=0x7f0300f5;
        public static final int list_item_pad=0x7f0300f6;
        public static final int list_item_phone=0x7f0300f7;
        public static final int listview_footer_view=0x7f0300f8;
        public static final int logout_actionsheet=0x7f0300f9;
        /**
         * 首页ViewPage的布局layout
         */
        public static final int main_viewpage_layout=0x7f0300fa;
        public static final int main_viewpage_layout_no_menu=0x7f0300fb;
        public static final int mvideoview=0x7f0300fc;
        public static final int native_ads_img_item=0x7f0300fd;
        public static final int native_ads_layout=0x7f0300fe;
        public static final int native_ads_txt_item=0x7f0300ff;
        /**
         * 网络为空默认布局
         */
        public static final int net_empty_layout=0x7f030100;
        public static final int net_error_layout=0x7f030101;
        public static final int no_newfriends=0x7f030102;
        /*
         * 热门课程项布局
         */
        public static final int online_recommend_item=0x7f030103;
        /**
         * 网络课程widget
         */
        public static final int online_recommend_view=0x7f030104;
        /**
         * 搜索界面
         */
        public static final int online_search=0x7f030105;
        /**
         * 搜索适配布局
         */
        public static final int online_search_item=0x7f030106;
        public static final int paper_main_viewpage_layout=0x7f030107;
        public static final int paper_popup_comment_list=0x7f030108;
        public static final int paper_popup_comment_submit=0x7f030109;
        public static final int pay_external=0x7f03010a;
        public static final int pay_main=0x7f03010b;
        public static final int phone_weibo_share_text=0x7f03010c;
        public static final int phone_weibo_webview=0x7f03010d;
        /**
         * 查看提问选择图片
         */
        public static final int pictureview=0x7f03010e;
        /**
         * 地图定位，首页网络课程
         */
        public static final int playlocation=0x7f03010f;
        public static final int popup_layout_againchoice=0x7f030110;
        public static final int popup_layout_againrecording=0x7f030111;
        /**
         * 我的组织 设置成员
         */
        public static final int popup_layout_circle_members=0x7f030112;
        public static final int popup_layout_city_menu=0x7f030113;
        public static final int popup_layout_city_menu_item=0x7f030114;
        public static final int popup_layout_courseware_menu_item=0x7f030115;
        public static final int popup_layout_coursewarechild_item=0x7f030116;
        /**
         * 课件分类的pop
         */
        public static final int popup_layout_coursewaremenu=0x7f030117;
        /**
         * 首页（fragment）->我的（viewpager）->基本资料 location
         */
        public static final int popup_layout_location=0x7f030118;
        /**
         * 网络课程 分类列表项
         */
        public static final int popup_online_classify_list_layout=0x7f030119;
        /**
         * 网络课程详情，发表评论
         */
        public static final int popup_online_detail_send_comment=0x7f03011a;
        /**
         * 网络课程详情，课程发表评论
         */
        public static final int popup_online_detail_send_comment_course=0x7f03011b;
        public static final int popup_teacherhasignore_yourquestion=0x7f03011c;
        /**
         * popup图片录音布局
         */
        public static final int popuwindow_recording=0x7f03011d;
        public static final int pull_to_refresh_header_horizontal=0x7f03011e;
        public static final int pull_to_refresh_header_vertical=0x7f03011f;
        public static final int pulldown_footer=0x7f030120;
        public static final int pulldown_header=0x7f030121;
        /**
         * 我要提问popup
         */
        public static final int raise_classify_listpopup=0x7f030122;
        public static final int raise_first_classify_item=0x7f030123;
        public static final int raise_myquestionlistitem=0x7f030124;
        /**
         * 放弃问题修改
         */
        public static final int raise_question_dialog=0x7f030125;
        /**
         * 我要提问布局footer项
         */
        public static final int raise_questionfooterview=0x7f030126;
        /**
         * 我要提问布局header项
         */
        public static final int raise_questionheaderview=0x7f030127;
        public static final int raise_second_classify_item=0x7f030128;
        /**
         * 老师详情 咨询适配
         */
        public static final int raise_teacher_listitem=0x7f030129;
        /**
         * 老师详情, 咨询popup适配
         */
        public static final int raise_teacher_listpopup=0x7f03012a;
        public static final int reader_internet=0x7f03012b;
        public static final int receiver_item=0x7f03012c;
        /**
         * 录音布局
         */
        public static final int recorder_activity=0x7f03012d;
        /**
         * 首页(联系人)适配
         */
        public static final int row_add_group=0x7f03012e;
        public static final int row_contact=0x7f03012f;
        public static final int row_contact_with_checkbox=0x7f030130;
        public static final int row_expression=0x7f030131;
        public static final int row_group=0x7f030132;
        public static final int row_invite_msg=0x7f030133;
        public static final int row_received_businesscard=0x7f030134;
        public static final int row_received_file=0x7f030135;
        public static final int row_received_location=0x7f030136;
        public static final int row_received_menu=0x7f030137;
        public static final int row_received_message=0x7f030138;
        public static final int row_received_picture=0x7f030139;
        public static final int row_received_video=0x7f03013a;
        public static final int row_received_video_call=0x7f03013b;
        public static final int row_received_voice=0x7f03013c;
        public static final int row_received_voice_call=0x7f03013d;
        public static final int row_robots=0x7f03013e;
        public static final int row_sent_businesscard=0x7f03013f;
        public static final int row_sent_file=0x7f030140;
        public static final int row_sent_location=0x7f030141;
        public static final int row_sent_message=0x7f030142;
        public static final int row_sent_picture=0x7f030143;
        public static final int row_sent_video=0x7f030144;
        public static final int row_sent_video_call=0x7f030145;
        public static final int row_sent_voice=0x7f030146;
        public static final int row_sent_voice_call=0x7f030147;
        public static final int search_bar_with_padding=0x7f030148;
        public static final int search_hot_course_item=0x7f030149;
        public static final int search_hot_dmm_item=0x7f03014a;
        public static final int search_hot_online_item=0x7f03014b;
        public static final int search_hot_user_item=0x7f03014c;
        public static final int share_dialog=0x7f03014d;
        public static final int showvideo_activity=0x7f03014e;
        public static final int skyblue_editpage=0x7f03014f;
        public static final int skyblue_editpage_at_layout=0x7f030150;
        public static final int skyblue_editpage_inc_image_layout=0x7f030151;
        public static final int skyblue_share_actionbar=0x7f030152;
        public static final int skyblue_share_platform_list=0x7f030153;
        public static final int skyblue_share_platform_list_item=0x7f030154;
        public static final int slidingmenumain=0x7f030155;
        public static final int start=0x7f030156;
        public static final int synthesize_search=0x7f030157;
        public static final int teacher_recommend_item=0x7f030158;
        /**
         * 老师推荐
         */
        public static final int teacher_recommend_view=0x7f030159;
        public static final int teacher_search=0x7f03015a;
        public static final int teacher_search_item=0x7f03015b;
        public static final int teacher_top_layout=0x7f03015c;
        public static final int test=0x7f03015d;
        public static final int test2=0x7f03015e;
        public static final int thisactivity=0x7f03015f;
        public static final int timepicker=0x7f030160;
        public static final int toast_view_alertdialog=0x7f030161;
        public static final int top_center_layout=0x7f030162;
        public static final int top_coupons=0x7f030163;
        public static final int top_coursewarelayout=0x7f030164;
        public static final int top_layout=0x7f030165;
        public static final int top_layout_online=0x7f030166;
        public static final int trade=0x7f030167;
        /**
         * 透明布局
         */
        public static final int transparent_layout=0x7f030168;
        public static final int vc_reader_comment_list=0x7f030169;
        public static final int vc_reader_comment_write=0x7f03016a;
        public static final int vc_reader_config_menu_content=0x7f03016b;
        public static final int vc_reader_config_menu_display=0x7f03016c;
        public static final int vc_reader_config_menu_gallerylayout=0x7f03016d;
        public static final int vc_reader_config_menu_listlayout=0x7f03016e;
        public static final int vc_reader_item_setting_share=0x7f03016f;
        public static final int vc_reader_news_clear_cache_dialog=0x7f030170;
        public static final int vc_reader_news_content=0x7f030171;
        public static final int vc_reader_news_faviateitem=0x7f030172;
        public static final int vc_reader_news_faviatelist=0x7f030173;
        public static final int vc_reader_news_faviatelist_style_title=0x7f030174;
        public static final int vc_reader_news_search=0x7f030175;
        public static final int vc_reader_news_searchitem=0x7f030176;
        public static final int vc_reader_news_slidingmune=0x7f030177;
        public static final int vc_reader_page_progresslayout=0x7f030178;
        public static final int vc_reader_progresslayout=0x7f030179;
        public static final int vc_reader_reloadviewlayout=0x7f03017a;
        public static final int vc_reader_richtextview_menu=0x7f03017b;
        public static final int vc_reader_share_config=0x7f03017c;
        public static final int vc_reader_user_login=0x7f03017d;
        public static final int vc_reader_user_logout=0x7f03017e;
        public static final int vc_reader_user_register=0x7f03017f;
        public static final int vc_reader_xlistview_footer=0x7f030180;
        public static final int vc_reader_xlistview_header=0x7f030181;
        public static final int version_update_check=0x7f030182;
        public static final int video=0x7f030183;
        public static final int video_controler=0x7f030184;
        public static final int video_extral=0x7f030185;
        public static final int videoview_controller=0x7f030186;
        public static final int view_auto_poster=0x7f030187;
        public static final int view_auto_poster_new=0x7f030188;
        public static final int view_catalog=0x7f030189;
        public static final int view_comment=0x7f03018a;
        /**
         * 课程扩展
         */
        public static final int view_comment_ex=0x7f03018b;
        /**
         * 优惠券
         */
        public static final int view_couponscantview=0x7f03018c;
        /**
         * 优惠券
         */
        public static final int view_couponscanview=0x7f03018d;
        public static final int view_desc=0x7f03018e;
        /**
         * 课程扩展
         */
        public static final int view_desc_ex=0x7f03018f;
        public static final int view_desc_ware=0x7f030190;
        public static final int view_mycircle_members=0x7f030191;
        public static final int view_myquestion=0x7f030192;
        public static final int view_online_onair=0x7f030193;
        /**
         * 推荐老师课程
         */
        public static final int view_online_relative_course=0x7f030194;
        public static final int view_online_review=0x7f030195;
        public static final int view_online_trailer=0x7f030196;
        public static final int view_popupwindow_downloadloaction=0x7f030197;
        /**
         * 我的组织->设置昵称
         */
        public static final int view_popupwindow_usermanager_nickname=0x7f030198;
        public static final int view_question_information_footer=0x7f030199;
        public static final int view_question_information_top=0x7f03019a;
        public static final int view_radio_button=0x7f03019b;
        public static final int view_recommend_book=0x7f03019c;
        public static final int view_recommend_courses=0x7f03019d;
        public static final int view_recommend_teachers=0x7f03019e;
        public static final int view_relevant=0x7f03019f;
        public static final int view_sociakitymenu=0x7f0301a0;
        public static final int view_sociality_poster=0x7f0301a1;
        public static final int view_ware_relevant=0x7f0301a2;
        public static final int viewpager_item=0x7f0301a3;
        public static final int weibo_share_text=0x7f0301a4;
        public static final int weibo_webview=0x7f0301a5;
    }
    public static final class menu {
        public static final int context_contact_list=0x7f0d0000;
        public static final int main=0x7f0d0001;
        public static final int remove_from_blacklist=0x7f0d0002;
    }
    public static final class raw {
        public static final int server_trust=0x7f050000;
    }
}
