/*
 * Room entity for the apps table, keeping a name and a reason for each package name. The package
 * name is the primary key, stored in column package_name.
 */
package com.jaldario.data;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "apps")
public class AppData implements Serializable {
    private String name;
    /**
     * Defaults to the empty string, so a freshly built row already meets the NonNull rule on its
     * primary key.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "package_name")
    private String packageName = "";
    private String reason;

    public String getName() {
        return name;
    }

    @NonNull
    public String getPackageName() {
        return packageName;
    }

    public String getReason() {
        return reason;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(@NonNull String packageName) {
        this.packageName = packageName;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
