/*
 * Plain data holders for one truck's configuration, with no logic of their own. The three parts
 * arrive together in one object, and any of them is null when the body leaves it out. Each of the
 * three *Post wrappers holds a single part under the same field name it has at the top level, so
 * that part can be sent back without the other two.
 */
package com.dalrolio.android.emobile.io.model;

/**
 * The truck's smart-device settings from api/Vehicle/{serial}/SmartTruckConfig: the DVR (cameras
 * and which statuses record), the actuator wires and the assumptive-service thresholds. The *Post
 * classes are the bodies that send each part back.
 */
public class SmartTruckSettings {

    public SmartTruckSettingsDvr dvr;
    public SmartTruckSettingsActuator actuator;
    public SmartTruckSettingsAssumptive assumptive;

    public class SmartTruckSettingsDvr {
        public boolean dvr_enabled;
        public String vehicle_id;
        public String vehicle_number;
        public String dvr_wifi_ssid;
        public String dvr_wifi_password;
        public int dvr_camera_count;
        public int dvr_primary_camera;
        public int dvr_backup_camera;
        public int dvr_type;
        public String dvr_codec;
        public boolean dvr_auto_connect;
        /**
         * dvr_camera_count is a separate value that nothing here ties to the length of
         * dvr_cameras, so iterate over the array itself.
         */
        public SmartTruckSettingsDvrCamera[] dvr_cameras;
        public int dvr_status_count;
        /**
         * Each entry pairs a status id with that status's comma-separated camera list, which has
         * to be split before use: "1,3" gives ids 1 and 3.
         */
        public SmartTruckSettingsDvrStatus[] dvr_statuses;
    }

    public class SmartTruckSettingsDvrCamera {
        public int dvr_camera_id;
        public String dvr_camera_display_name;
        public boolean dvr_camera_show_for_driver;
        public boolean dvr_camera_pull_video;
        public int dvr_camera_hub_ordinal;
    }

    /**
     * dvr_camera_ids: the cameras that record on this status, comma separated ("1,3").
     */
    public class SmartTruckSettingsDvrStatus {
        public int dvr_status_id;
        public String dvr_camera_ids;
    }

    public class SmartTruckSettingsActuator {
        public boolean actuator_enabled;
        public String vehicle_id;
        public float actuator_trigger_proximity;
        public int actuator_trigger_delay;
        public boolean actuator_proximity_alert;
        public int actuator_channels;
        /**
         * Each wire pairs one channel number with an action id and a status id; actuator_channels
         * is kept apart from this array's length.
         */
        public SmartTruckSettingsActuatorWire[] actuator_wires;
    }

    public class SmartTruckSettingsActuatorWire {
        public int actuator_wire_channel;
        public String actuator_wire_action_id;
        public int actuator_wire_status_id;
    }

    public class SmartTruckSettingsAssumptive {
        public boolean assumptive_enabled;
        public String vehicle_id;
        public float assumptive_container_halo_size;
        public float assumptive_max_speed;
        public float assumptive_duration_in_halo;
        public float assumptive_GPS_accuracy;
        public int assumptive_GPS_status_change_volume;
        public boolean assumptive_set_to_skip;
    }

    public class SmartTruckSettingsDvrPost {
        public SmartTruckSettingsDvr dvr;
    }

    public class SmartTruckSettingsActuatorPost {
        public SmartTruckSettingsActuator actuator;
    }

    public class SmartTruckSettingsAssumptivePost {
        public SmartTruckSettingsAssumptive assumptive;
    }
}
