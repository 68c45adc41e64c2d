/*
 * Parcelable doctor summary of an int id and four strings, so it can be passed in an Intent or a
 * Bundle. writeToParcel and CREATOR must handle the fields in the same order, so a new field has
 * to be added at the same position in both.
 */
package com.quavalix.anxindoctor.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class DoctorClaimInfo implements Parcelable {
    private int doctorId;
    private String name;
    private String hospitalName;
    private String departmentName;
    private String cityName;

    public static final Creator<DoctorClaimInfo> CREATOR = new Creator<DoctorClaimInfo>() {
        @Override
        public DoctorClaimInfo createFromParcel(Parcel in) {
            // Fields are assigned directly on a new instance, in the order writeToParcel wrote
            // them.
            DoctorClaimInfo info = new DoctorClaimInfo();
            info.doctorId = in.readInt();
            info.name = in.readString();
            info.hospitalName = in.readString();
            info.departmentName = in.readString();
            info.cityName = in.readString();
            return info;
        }

        @Override
        public DoctorClaimInfo[] newArray(int size) {
            return new DoctorClaimInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(doctorId);
        dest.writeString(name);
        dest.writeString(hospitalName);
        dest.writeString(departmentName);
        dest.writeString(cityName);
    }

    public int getDoctorId() {
        return doctorId;
    }

    public String getName() {
        return name;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getCityName() {
        return cityName;
    }
}
