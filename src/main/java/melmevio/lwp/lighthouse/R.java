package melmevio.lwp.lighthouse;

public final class R {
    public static final class attr {
        public static final int adType=0x7f010002;
        public static final int age=0x7f010003;
        public static final int appID=0x7f010000;
        public static final int distID=0x7f010006;
        public static final int externalID=0x7f010005;
        public static final int gender=0x7f010004;
        public static final int keywords=0x7f010008;
        public static final int msisdn=0x7f010007;
        public static final int refreshInterval=0x7f010001;
        public static final int test=0x7f010009;
    }
    public static final class drawable {
        public static final int bonsai_ico=0x7f020000;
        public static final int cl1=0x7f020001;
        public static final int cl2=0x7f020002;
        public static final int cl3=0x7f020003;
        public static final int cl5=0x7f020004;
        public static final int cl6=0x7f020005;
        public static final int cl7=0x7f020006;
        public static final int crow1=0x7f020007;
        public static final int crow10=0x7f020008;
        public static final int crow11=0x7f020009;
        public static final int crow12=0x7f02000a;
        public static final int crow13=0x7f02000b;
        public static final int crow14=0x7f02000c;
        public static final int crow15=0x7f02000d;
        public static final int crow16=0x7f02000e;
        public static final int crow17=0x7f02000f;
        public static final int crow18=0x7f020010;
        public static final int crow19=0x7f020011;
        public static final int crow2=0x7f020012;
        public static final int crow20=0x7f020013;
        public static final int crow3=0x7f020014;
        public static final int crow4=0x7f020015;
        public static final int crow5=0x7f020016;
        public static final int crow6=0x7f020017;
        public static final int crow7=0x7f020018;
        public static final int crow8=0x7f020019;
        public static final int crow9=0x7f02001a;
        public static final int hlight=0x7f02001b;
        public static final int house_height=0x7f02001c;
        public static final int house_height_dark=0x7f02001d;
        public static final int house_width=0x7f02001e;
        public static final int house_width_dark=0x7f02001f;
        public static final int hsky_day=0x7f020020;
        public static final int hsky_evening=0x7f020021;
        public static final int hsky_night=0x7f020022;
        public static final int hwater_day00=0x7f020023;
        public static final int hwater_day01=0x7f020024;
        public static final int hwater_day02=0x7f020025;
        public static final int hwater_day03=0x7f020026;
        public static final int hwater_day04=0x7f020027;
        public static final int hwater_evening00=0x7f020028;
        public static final int hwater_evening01=0x7f020029;
        public static final int hwater_evening02=0x7f02002a;
        public static final int hwater_evening03=0x7f02002b;
        public static final int hwater_evening04=0x7f02002c;
        public static final int hwater_night00=0x7f02002d;
        public static final int hwater_night01=0x7f02002e;
        public static final int hwater_night02=0x7f02002f;
        public static final int hwater_night03=0x7f020030;
        public static final int hwater_night04=0x7f020031;
        public static final int lighting1=0x7f020032;
        public static final int lighting2=0x7f020033;
        public static final int lighting3=0x7f020034;
        public static final int lighting4=0x7f020035;
        public static final int raindrop=0x7f020036;
        public static final int sf01=0x7f020037;
        public static final int sf02=0x7f020038;
        public static final int sf03=0x7f020039;
        public static final int sf04=0x7f02003a;
        public static final int sf05=0x7f02003b;
        public static final int star1=0x7f02003c;
        public static final int star2=0x7f02003d;
        public static final int star3=0x7f02003e;
        public static final int windowlight=0x7f02003f;
        public static final int wlight=0x7f020040;
        public static final int wsky_day=0x7f020041;
        public static final int wsky_evening=0x7f020042;
        public static final int wsky_night=0x7f020043;
        public static final int wwater_day00=0x7f020044;
        public static final int wwater_day01=0x7f020045;
        public static final int wwater_day02=0x7f020046;
        public static final int wwater_day03=0x7f020047;
        public static final int wwater_day04=0x7f020048;
        public static final int wwater_evening00=0x7f020049;
        public static final int wwater_evening01=0x7f02004a;
        public static final int wwater_evening02=0x7f02004b;
        public static final int wwater_evening03=0x7f02004c;
        public static final int wwater_evening04=0x7f02004d;
        public static final int wwater_night00=0x7f02004e;
        public static final int wwater_night01=0x7f02004f;
        public static final int wwater_night02=0x7f020050;
        public static final int wwater_night03=0x7f020051;
        public static final int wwater_night04=0x7f020052;
    }
    public static final class id {
        public static final int bannerSOMA=0x7f060001;
        public static final int buttonExit=0x7f060005;
        public static final int buttonRate=0x7f060003;
        public static final int buttonSet=0x7f060004;
        public static final int linearlayout=0x7f060002;
        public static final int mainLayout=0x7f060000;
        public static final int mmediaAd=0x7f060006;
    }
    public static final class layout {
        public static final int ad_preference=0x7f030000;
        public static final int main=0x7f030001;
        public static final int rate=0x7f030002;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int choose=0x7f050005;
        public static final int exit=0x7f050007;
        public static final int fromlist=0x7f050006;
        public static final int hello=0x7f050000;
        public static final int rate=0x7f050002;
        public static final int rate_err=0x7f050008;
        public static final int setup=0x7f050003;
        public static final int setup_err=0x7f050004;
    }
    public static final class styleable {
        public static final int com_inneractive_api_ads_configuration_adType=2;
        public static final int com_inneractive_api_ads_configuration_age=3;
        public static final int com_inneractive_api_ads_configuration_appID=0;
        public static final int com_inneractive_api_ads_configuration_distID=6;
        public static final int com_inneractive_api_ads_configuration_externalID=5;
        public static final int com_inneractive_api_ads_configuration_gender=4;
        public static final int com_inneractive_api_ads_configuration_keywords=8;
        public static final int com_inneractive_api_ads_configuration_msisdn=7;
        public static final int com_inneractive_api_ads_configuration_refreshInterval=1;
        public static final int com_inneractive_api_ads_configuration_test=9;
        public static final int[] com_inneractive_api_ads_configuration={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009
        };
    };
    public static final class xml {
        public static final int lwp=0x7f040000;
        public static final int prefs=0x7f040001;
    };
};
