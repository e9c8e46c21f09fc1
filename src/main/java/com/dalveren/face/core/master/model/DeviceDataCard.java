/*
 * Lombok @Data record holding an iccid with its device_sn and status.
 */
package com.dalveren.face.core.master.model;

import lombok.Data;

@Data
public class DeviceDataCard {
    private String iccid;
    private String device_sn;
    private String status;
}
