/*
 * Gson-mapped response body whose JSON keys status, data, message, responsecode and description
 * fill these fields; data nests a VideoData object.
 */
package app.download;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApiResponse implements Serializable {

    @SerializedName("status")
    public String status;

    @SerializedName("data")
    public VideoData data;

    @SerializedName("message")
    public String message;

    @SerializedName("responsecode")
    public String responseCode;

    @SerializedName("description")
    public String description;
}
