/*
 * Describes a program, filled either from a service JSON object or from a local database row. On
 * the JSON path three image arrays are each reduced to a single URL through Utilities.UrlUtils
 * with the given Context, while the database row already holds those three URLs. programGoalList
 * is filled only on the JSON path, and neither constructor sets isFeatured, so it keeps its
 * default of true.
 */
package com.quabenex.entity;

import android.content.Context;
import android.database.Cursor;

import com.quabenex.infrastructure.Utilities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Program implements Serializable {

    private static final long serialVersionUID = -6415177440410997351L;

    /**
     * JSON keys of the service object; the Cursor constructor reads differently named snake_case
     * columns, so a new field needs both added.
     */
    private static final String KEY_ID = "Id";

    private static final String KEY_NAME = "Name";

    private static final String KEY_DESCRIPTION = "Description";

    private static final String KEY_INSTRUCTOR_NAME = "InstructorName";

    private static final String KEY_INSTRUCTOR_CREF = "InstructorCREF";

    /**
     * Read with optLong into publishDate; the Cursor path parses the publish_date column text
     * instead.
     */
    private static final String KEY_PUBLISH_DATE = "PublishDateTicks";

    private static final String KEY_PROGRAM_IMAGES = "ProgramImages";

    private static final String KEY_ORDER = "Order";

    private static final String KEY_VIDEO_URL = "VideoUrl";

    private static final String KEY_PROGRAM_RESULT = "Goals";

    private static final String KEY_PRODUCT_ID = "ProductId";

    private static final String KEY_NUMBER_OF_PAYMENTS = "NumberOfPayments";

    private static final String KEY_PRICE = "Price";

    private static final String KEY_STORE_PRODUCT_CODE = "StoreProductCode";

    private static final String KEY_NUMBER_OF_WEEKS = "NumberOfWeeks";

    private static final String KEY_CLASS_DURATION = "ClassDuration";

    private static final String KEY_CLASS_PER_WEEK = "ClassesPerWeek";

    private static final String KEY_THUMBNAIL_IMAGES = "ThumbnailImages";

    private static final String KEY_SHOWCASE_IMAGES = "ShowcaseImages";

    public String id;

    public String name;

    public String description;

    public String instructor;

    public String instructorCref;

    /**
     * Boxed so that null can mean the key was absent in the JSON.
     */
    public Long publishDate;

    public String programImage;

    public int order;

    public String videoURL;

    /**
     * Created at declaration, so it is an empty list, never null, after the Cursor or no-argument
     * constructor.
     */
    public List<ProgramGoal> programGoalList = new ArrayList<ProgramGoal>();

    public String productId;

    public String numberOfPayments;

    public String price;

    public String storeProductCode;

    public String numberOfWeeks;

    public String classDuration;

    public String classesPerWeek;

    public boolean isFeatured = true;

    public String thumbnailImage;

    public String showCaseImage;

    public Program() {

    }

    /**
     * The Context is passed only to the image URL helper.
     */
    public Program(JSONObject programInformationItem, Context ctx) {
        super();
        // Each field is null when its key is absent; a present key holding JSON null gives the
        // text "null" through optString, and order falls back to 0. For publishDate, a present but
        // non-numeric value becomes 0 rather than null.
        this.id = programInformationItem.has(KEY_ID) ? programInformationItem.optString(KEY_ID) : null;
        this.name = programInformationItem.has(KEY_NAME) ? programInformationItem.optString(KEY_NAME) : null;
        this.description = programInformationItem.has(KEY_DESCRIPTION) ? programInformationItem.optString(KEY_DESCRIPTION) : null;
        this.instructor = programInformationItem.has(KEY_INSTRUCTOR_NAME) ? programInformationItem.optString(KEY_INSTRUCTOR_NAME) : null;
        this.instructorCref = programInformationItem.has(KEY_INSTRUCTOR_CREF) ? programInformationItem.optString(KEY_INSTRUCTOR_CREF) : null;
        this.publishDate = programInformationItem.has(KEY_PUBLISH_DATE) ? programInformationItem.optLong(KEY_PUBLISH_DATE) : null;
        this.order = programInformationItem.has(KEY_ORDER) ? programInformationItem.optInt(KEY_ORDER) : 0;
        this.videoURL = programInformationItem.has(KEY_VIDEO_URL) ? programInformationItem.optString(KEY_VIDEO_URL) : null;
        this.productId = programInformationItem.has(KEY_PRODUCT_ID) ? programInformationItem.optString(KEY_PRODUCT_ID) : null;
        this.numberOfPayments = programInformationItem.has(KEY_NUMBER_OF_PAYMENTS) ? programInformationItem.optString(KEY_NUMBER_OF_PAYMENTS) : null;
        this.price = programInformationItem.has(KEY_PRICE) ? programInformationItem.optString(KEY_PRICE) : null;
        this.numberOfWeeks = programInformationItem.has(KEY_NUMBER_OF_WEEKS) ? programInformationItem.optString(KEY_NUMBER_OF_WEEKS) : null;
        this.classDuration = programInformationItem.has(KEY_CLASS_DURATION) ? programInformationItem.optString(KEY_CLASS_DURATION) : null;
        this.classesPerWeek = programInformationItem.has(KEY_CLASS_PER_WEEK) ? programInformationItem.optString(KEY_CLASS_PER_WEEK) : null;
        this.storeProductCode = programInformationItem.has(KEY_STORE_PRODUCT_CODE) ? programInformationItem.optString(KEY_STORE_PRODUCT_CODE) : null;

        // ParseList Program Results
        JSONArray jArrayProgramResult;
        // Each Goals element becomes one ProgramGoal in array order; without the key the loop runs
        // zero times and programGoalList stays empty.
        if (programInformationItem.has(KEY_PROGRAM_RESULT)) {
            jArrayProgramResult = programInformationItem.optJSONArray(KEY_PROGRAM_RESULT);
        } else {
            jArrayProgramResult = new JSONArray();
        }
        for (int i = 0; i < jArrayProgramResult.length(); i++) {
            this.programGoalList.add(new ProgramGoal(jArrayProgramResult.optJSONObject(i)));
        }

        // Create List<RemoteImage> for Program Images
        JSONArray remoteImages;
        // Same pattern for all three image groups: build a RemoteImage list, possibly empty, and
        // store only the single URL that Utilities.UrlUtils.getAppropriateRemoteImageUrl returns
        // for it with this Context.
        if (programInformationItem.has(KEY_PROGRAM_IMAGES)) {
            remoteImages = programInformationItem.optJSONArray(KEY_PROGRAM_IMAGES);
        } else {
            remoteImages = new JSONArray();
        }
        List<RemoteImage> remoteImageList = new ArrayList<RemoteImage>();
        for (int i = 0; i < remoteImages.length(); i++) {
            remoteImageList.add(new RemoteImage(remoteImages.optJSONObject(i)));
        }
        this.programImage = Utilities.UrlUtils.getAppropriateRemoteImageUrl(ctx, remoteImageList);

        // Create List<RemoteImage> for Thumbnail Images
        JSONArray thumbnail;
        if (programInformationItem.has(KEY_THUMBNAIL_IMAGES)) {
            thumbnail = programInformationItem.optJSONArray(KEY_THUMBNAIL_IMAGES);
        } else {
            thumbnail = new JSONArray();
        }
        List<RemoteImage> remoteThumbnailList = new ArrayList<RemoteImage>();
        for (int i = 0; i < thumbnail.length(); i++) {
            remoteThumbnailList.add(new RemoteImage(thumbnail.optJSONObject(i)));
        }
        // The thumbnail URL is chosen by the same helper from its own array, independently of the
        // program image.
        this.thumbnailImage = Utilities.UrlUtils.getAppropriateRemoteImageUrl(ctx, remoteThumbnailList);

        // Create List<RemoteImage> for Showcase Images
        JSONArray showcase;
        if (programInformationItem.has(KEY_SHOWCASE_IMAGES)) {
            showcase = programInformationItem.optJSONArray(KEY_SHOWCASE_IMAGES);
        } else {
            showcase = new JSONArray();
        }
        List<RemoteImage> remoteShowcaseList = new ArrayList<RemoteImage>();
        for (int i = 0; i < showcase.length(); i++) {
            remoteShowcaseList.add(new RemoteImage(showcase.optJSONObject(i)));
        }
        // The showcase URL is chosen the same way; the three URLs never share a source array.
        this.showCaseImage = Utilities.UrlUtils.getAppropriateRemoteImageUrl(ctx, remoteShowcaseList);
    }

    /**
     * Reads the row the cursor is positioned on; string columns pass through as stored, including
     * nulls, and no Context is needed because the images are stored as URLs.
     */
    public Program(Cursor programCursor) {
        super();
        this.id = programCursor.getString(programCursor.getColumnIndex("program_id"));
        // sequence is stored as text and parsed here; a null or non-numeric value throws
        // NumberFormatException. Example: "3" gives order 3.
        this.order = Integer.parseInt(programCursor.getString(programCursor.getColumnIndex("sequence")));
        this.name = programCursor.getString(programCursor.getColumnIndex("name"));
        this.instructor = programCursor.getString(programCursor.getColumnIndex("instructor_name"));
        this.instructorCref = programCursor.getString(programCursor.getColumnIndex("instructor_cref"));
        this.description = programCursor.getString(programCursor.getColumnIndex("description"));
        // Parsed from text into a Long; unlike the JSON path it never ends up null, throwing
        // NumberFormatException instead when the column is null or non-numeric.
        this.publishDate = Long.parseLong(programCursor.getString(programCursor.getColumnIndex("publish_date")));
        this.videoURL = programCursor.getString(programCursor.getColumnIndex("video_url"));
        this.productId = programCursor.getString(programCursor.getColumnIndex("product_id"));
        this.numberOfPayments = programCursor.getString(programCursor.getColumnIndex("number_of_payments"));
        this.price = programCursor.getString(programCursor.getColumnIndex("price"));
        this.storeProductCode = programCursor.getString(programCursor.getColumnIndex("store_product_code"));
        this.numberOfWeeks = programCursor.getString(programCursor.getColumnIndex("number_of_weeks"));
        this.classDuration = programCursor.getString(programCursor.getColumnIndex("class_duration"));
        this.classesPerWeek = programCursor.getString(programCursor.getColumnIndex("classes_per_week"));
        // The image columns hold URLs that are copied as stored, with no Context lookup as on the
        // JSON path.
        this.programImage = programCursor.getString(programCursor.getColumnIndex("program_image"));
        this.thumbnailImage = programCursor.getString(programCursor.getColumnIndex("thumbnail_image"));
        this.showCaseImage = programCursor.getString(programCursor.getColumnIndex("showcase_image"));
    }
}
