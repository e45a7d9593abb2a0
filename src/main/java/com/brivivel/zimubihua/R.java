package com.brivivel.zimubihua;

public final class R {
    public static final class anim {
        public static final int fade_in=0x7f040000;
        public static final int push_bottom_in=0x7f040001;
    }
    public static final class attr {
        public static final int gif=0x7f010000;
        public static final int paused=0x7f010001;
        public static final int gifViewStyle=0x7f010002;
    }
    public static final class color {
        public static final int activity_bg_color=0x7f060000;
        public static final int popup_bg=0x7f060001;
        public static final int top_category_scroll_text_color_day = 0x7f060002;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
        public static final int detail_menu_item_height=0x7f070002;
        public static final int detail_menu_margin_top=0x7f070004;
        public static final int detail_menu_margin_top_up=0x7f070003;
    }
    public static final class drawable {
        public static final int channel_glide=0x7f020000;
        public static final int channel_glide_day_bg=0x7f020001;
        public static final int channel_glide_night=0x7f020002;
        public static final int channel_glide_press=0x7f020003;
        public static final int channel_glide_press_night=0x7f020004;
        public static final int channel_leftblock=0x7f020005;
        public static final int channel_rightblock=0x7f020006;
        public static final int contentbak=0x7f020007;
        public static final int ic_launcher=0x7f020008;
        public static final int loading=0x7f020009;
        public static final int menueclose=0x7f02000a;
        public static final int menumuke=0x7f02000b;
        public static final int menushouxie=0x7f02000c;
        public static final int module_muke=0x7f02000d;
        public static final int modulebtn_shouxie=0x7f02000e;
        public static final int radio_buttong_bg=0x7f02000f;
        public static final int transparent_bg=0x7f020010;
    }
    public static final class id {
        public static final int action_settings=0x7f0b0014;
        public static final int adsRl=0x7f0b0000;
        public static final int button_more_columns=0x7f0b0007;
        public static final int category_line=0x7f0b0008;
        public static final int gif1=0x7f0b000b;
        public static final int img_desc=0x7f0b000d;
        public static final int labagif=0x7f0b000f;
        public static final int ll_gif=0x7f0b000a;
        public static final int ll_more_columns=0x7f0b0006;
        public static final int ll_popup=0x7f0b0010;
        public static final int mColumnHorizontalScrollView=0x7f0b0002;
        public static final int mRadioGroup_content=0x7f0b0003;
        public static final int mViewPager=0x7f0b0009;
        public static final int rl_close=0x7f0b0013;
        public static final int rl_column=0x7f0b0001;
        public static final int rl_imgdesc=0x7f0b000c;
        public static final int rl_labagif=0x7f0b000e;
        public static final int rl_muke=0x7f0b0011;
        public static final int rl_shouxie=0x7f0b0012;
        public static final int shade_left=0x7f0b0004;
        public static final int shade_right=0x7f0b0005;
    }
    public static final class layout {
        public static final int activity_loading=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int news_fragment=0x7f030002;
        public static final int share_popup_menu=0x7f030003;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
    }
    public static final class raw {
        public static final int a=0x7f050000;
        public static final int a_desc=0x7f050001;
        public static final int aclipgun=0x7f050002;
        public static final int aclipnormal=0x7f050003;
        public static final int b=0x7f050004;
        public static final int b_desc=0x7f050005;
        public static final int bclipgun=0x7f050006;
        public static final int bclipnormal=0x7f050007;
        public static final int c=0x7f050008;
        public static final int c_desc=0x7f050009;
        public static final int cclipgun=0x7f05000a;
        public static final int cclipnormal=0x7f05000b;
        public static final int d=0x7f05000c;
        public static final int d_desc=0x7f05000d;
        public static final int dclipgun=0x7f05000e;
        public static final int dclipnormal=0x7f05000f;
        public static final int e=0x7f050010;
        public static final int e_desc=0x7f050011;
        public static final int eclipgun=0x7f050012;
        public static final int eclipnormal=0x7f050013;
        public static final int f=0x7f050014;
        public static final int f_desc=0x7f050015;
        public static final int fclipgun=0x7f050016;
        public static final int fclipnormal=0x7f050017;
        public static final int g=0x7f050018;
        public static final int g_desc=0x7f050019;
        public static final int gclipgun=0x7f05001a;
        public static final int gclipnormal=0x7f05001b;
        public static final int h=0x7f05001c;
        public static final int h_desc=0x7f05001d;
        public static final int hclipgun=0x7f05001e;
        public static final int hclipnormal=0x7f05001f;
        public static final int i=0x7f050020;
        public static final int i_desc=0x7f050021;
        public static final int iclipgun=0x7f050022;
        public static final int iclipnormal=0x7f050023;
        public static final int j=0x7f050024;
        public static final int j_desc=0x7f050025;
        public static final int jclipgun=0x7f050026;
        public static final int jclipnormal=0x7f050027;
        public static final int k=0x7f050028;
        public static final int k_desc=0x7f050029;
        public static final int kclipgun=0x7f05002a;
        public static final int kclipnormal=0x7f05002b;
        public static final int l=0x7f05002c;
        public static final int l_desc=0x7f05002d;
        public static final int laba=0x7f05002e;
        public static final int lclipgun=0x7f05002f;
        public static final int lclipnormal=0x7f050030;
        public static final int m=0x7f050031;
        public static final int m_desc=0x7f050032;
        public static final int mclipgun=0x7f050033;
        public static final int mclipnormal=0x7f050034;
        public static final int n=0x7f050035;
        public static final int n_desc=0x7f050036;
        public static final int nclipgun=0x7f050037;
        public static final int nclipnormal=0x7f050038;
        public static final int o=0x7f050039;
        public static final int o_desc=0x7f05003a;
        public static final int oclipgun=0x7f05003b;
        public static final int oclipnormal=0x7f05003c;
        public static final int p=0x7f05003d;
        public static final int p_desc=0x7f05003e;
        public static final int pclipgun=0x7f05003f;
        public static final int pclipnormal=0x7f050040;
        public static final int q=0x7f050041;
        public static final int q_desc=0x7f050042;
        public static final int qclipgun=0x7f050043;
        public static final int qclipnormal=0x7f050044;
        public static final int r=0x7f050045;
        public static final int r_desc=0x7f050046;
        public static final int rclipgun=0x7f050047;
        public static final int rclipnormal=0x7f050048;
        public static final int s=0x7f050049;
        public static final int s_desc=0x7f05004a;
        public static final int sclipgun=0x7f05004b;
        public static final int sclipnormal=0x7f05004c;
        public static final int t=0x7f05004d;
        public static final int t_desc=0x7f05004e;
        public static final int tclipgun=0x7f05004f;
        public static final int tclipnormal=0x7f050050;
        public static final int u=0x7f050051;
        public static final int u_desc=0x7f050052;
        public static final int uclipgun=0x7f050053;
        public static final int uclipnormal=0x7f050054;
        public static final int v=0x7f050055;
        public static final int v_desc=0x7f050056;
        public static final int vclipgun=0x7f050057;
        public static final int vclipnormal=0x7f050058;
        public static final int w=0x7f050059;
        public static final int w_desc=0x7f05005a;
        public static final int wclipgun=0x7f05005b;
        public static final int wclipnormal=0x7f05005c;
        public static final int x=0x7f05005d;
        public static final int x_desc=0x7f05005e;
        public static final int xclipgun=0x7f05005f;
        public static final int xclipnormal=0x7f050060;
        public static final int y=0x7f050061;
        public static final int y_desc=0x7f050062;
        public static final int yclipgun=0x7f050063;
        public static final int yclipnormal=0x7f050064;
        public static final int z=0x7f050065;
        public static final int z_desc=0x7f050066;
        public static final int zclipgun=0x7f050067;
        public static final int zclipnormal=0x7f050068;
    }
    public static final class string {
        public static final int action_settings=0x7f080002;
        public static final int app_name=0x7f080000;
        public static final int hello_world=0x7f080001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int Widget_GifView=0x7f090002;
        public static final int top_category_scroll_view_item_text=0x7f090003;
    }
    public static final class styleable {
        public static final int[] CustomTheme={
            0x7f010002
        };
        public static final int CustomTheme_gifViewStyle = 0;
        public static final int[] GifView={
            0x7f010000, 0x7f010001
        };
        public static final int GifView_gif = 0;
        public static final int GifView_paused = 1;
    }
}
