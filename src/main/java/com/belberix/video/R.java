package com.belberix.video;

public final class R {

    public static final class mipmap {
        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher_round = 2131623938;

        private mipmap() {
        }
    }

    public static final class color {
        public static final int black_overlay = 2131099696;
        public static final int colorAccent = 2131099720;
        public static final int colorBacksplash = 2131099721;
        public static final int lightGray = 2131099872;

        private color() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886137;
        public static final int btnCapture = 2131886148;
        public static final int btnExit = 2131886149;
        public static final int btnFront = 2131886150;
        public static final int btnRear = 2131886151;
        public static final int btnStart = 2131886152;
        public static final int btn_configure = 2131886153;
        public static final int btn_connect = 2131886154;
        public static final int btn_exit = 2131886155;
        public static final int btn_retry = 2131886156;
        public static final int btn_scan = 2131886157;
        public static final int hdr_deviceStatus = 2131886446;
        public static final int hdr_message = 2131886447;
        public static final int hdr_serverStatus = 2131886448;
        public static final int hdr_ssid = 2131886449;
        public static final int lbl_MAC = 2131886471;
        public static final int lbl_configureCount = 2131886472;
        public static final int lbl_firmware = 2131886473;
        public static final int lbl_model = 2131886474;
        public static final int lbl_ssid = 2131886475;
        public static final int lbl_vehicleNumber = 2131886476;
        public static final int tbl_error = 2131886758;
        public static final int tbl_pending = 2131886759;
        public static final int tbl_success = 2131886760;
        public static final int tgl_notSelected = 2131886761;
        public static final int tgl_selected = 2131886762;
        public static final int title_activity_wi_fi_camera = 2131886820;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131951628;
        public static final int BlackvueSetupInfoField = 2131951853;
        public static final int BlackvueSetupInfoLabel = 2131951854;
        public static final int BlackvueSetupStatusColumn = 2131951855;
        public static final int FullscreenActionBarStyle = 2131951869;
        public static final int FullscreenTheme = 2131951870;

        private style() {
        }
    }

    public static final class layout {
        public static final int activity_wi_fi_camera = 2131492904;
        public static final int camera_device_setup = 2131492914;
        public static final int camera_spinner = 2131492915;
        public static final int config_status_tablerow = 2131492940;

        private layout() {
        }
    }

    public static final class id {
        public static final int btnCapture = 2131296392;
        public static final int btnConfigure = 2131296395;
        public static final int btnConnectWifi = 2131296396;
        public static final int btnScanWifi = 2131296404;
        public static final int cameraSelectionRow = 2131296466;
        public static final int cameraSelectionSpinner = 2131296467;
        public static final int celDeviceConfigStatusIcon = 2131296476;
        public static final int celPrgStatusIcon = 2131296477;
        public static final int celSSID = 2131296478;
        public static final int celServerConfigStatusIcon = 2131296479;
        public static final int celStatusMessage = 2131296480;
        public static final int clyConfigure = 2131296505;
        public static final int clyHubGather = 2131296506;
        public static final int clyHubInfo = 2131296507;
        public static final int clyScanConnect = 2131296508;
        public static final int clySurfaceViews = 2131296509;
        public static final int editMDVRPassword = 2131296621;
        public static final int frmConfig = 2131296684;
        public static final int fullscreen_content_controls = 2131296686;
        public static final int lblConfigureCount = 2131296806;
        public static final int lblFirmware = 2131296807;
        public static final int lblMDVRPassword = 2131296808;
        public static final int lblMacAddress = 2131296809;
        public static final int lblModel = 2131296810;
        public static final int lblSSID = 2131296811;
        public static final int lblVehicleNumber = 2131296812;
        public static final int prgConnect = 2131296997;
        public static final int scrConfigStatusScroll = 2131297025;
        public static final int scrTextScroll = 2131297026;
        public static final int spnWifiNetworks = 2131297080;
        public static final int tblConfigStatusGrid = 2131297118;
        public static final int tglSelected = 2131297206;
        public static final int txtConfigureCount = 2131297239;
        public static final int txtFirmware = 2131297240;
        public static final int txtMacAddress = 2131297244;
        public static final int txtModel = 2131297245;
        public static final int txtOutput = 2131297246;
        public static final int txtSSID = 2131297247;
        public static final int txtVehicleNumber = 2131297248;
        public static final int vdvCanvasImage = 2131297257;
        public static final int vdvRawImage = 2131297258;

        private id() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2131231024;
        public static final int ic_launcher_foreground = 2131231025;
        public static final int spinner_drawable = 2131231182;

        private drawable() {
        }
    }

    public static final class styleable {
        public static final int[] ButtonBarContainerTheme = {2130969274, 2130969275};
        public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 0;
        public static final int ButtonBarContainerTheme_metaButtonBarStyle = 1;

        private styleable() {
        }
    }

    private R() {
    }

    public static final class attr {
        public static final int metaButtonBarButtonStyle = 2130969274;
        public static final int metaButtonBarStyle = 2130969275;

        private attr() {
        }
    }
}
