/*
 * Fetches free-class data from the backend and mirrors parts of it into the local database, with
 * readers that rebuild entities from database cursors. Each server method builds a GET descriptor
 * from a URL resource plus the app and session tokens from BTTokenCoordinator. It runs the
 * descriptor through the shared BackendIntegrator and wraps either the error or the parsed
 * entities in an OperationResult. Category fetches and first-page class fetches delete the
 * matching stored rows and insert the new ones. The class lists built here, whether from the
 * server or the database, pass each entry's video to Utilities.FileUtils.checkLocalFileAndUpdate
 * before returning it.
 */
package com.quabenex.businesscoordinator;

import android.content.Context;
import android.database.Cursor;

import com.quabenex.R;
import com.quabenex.entity.FreeClassAccessStatus;
import com.quabenex.entity.FreeClassCategory;
import com.quabenex.entity.FreeClassInformation;
import com.quabenex.entity.FreeClassLanguageInformation;
import com.quabenex.entity.PaginatedClasses;
import com.quabenex.entity.Presenter;
import com.quabenex.infrastructure.BTJSONObject;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.integrator.BackendIntegrator;
import com.quabenex.integrator.BackendOperationDescriptor;
import com.quabenex.integrator.DatabaseIntegrator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FreeClassCoordinator extends BaseBusinessCoordinator {
    private final Context mContext;
    /**
     * Shared by every server call and by the token lookups, which receive it as their integrator.
     */
    private final BackendIntegrator mBackendIntegrator;
    /**
     * Used both for the writes that follow successful fetches and for the cursor-based readers.
     */
    private final DatabaseIntegrator mDatabaseIntegrator;

    // Constructor
    public FreeClassCoordinator(Context context) {
        mContext = context;
        mBackendIntegrator = new BackendIntegrator(mContext);
        mDatabaseIntegrator = new DatabaseIntegrator(mContext);
    }

    /**
     * Fetches one page of classes for a category, optionally narrowed to a teacher, and on the
     * first page rewrites the stored classes for that category and teacher pair. A teacherId of
     * zero or less selects the category-only endpoint and is left out of the URL parameters.
     */
    public OperationResult<PaginatedClasses> getFreeClassesFromServer(int categoryId, int teacherId, String lastClassId) {
        String url = Utilities.UrlUtils.getUrl(mContext, teacherId > 0 ? R.string.service_get_free_classes_by_category_and_teacher : R.string.service_get_free_classes_by_category);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, "GET", 0, appToken, sessionToken);
        // Add params
        List<String> urlParams = new ArrayList<>();
        // The parameter order must match the chosen endpoint. For categoryId 3, teacherId 0 and
        // lastClassId "42" the list is ["3", "42"]; with teacherId 5 it becomes ["3", "5", "42"].
        urlParams.add(Integer.toString(categoryId));
        if (teacherId > 0) {
            urlParams.add(Integer.toString(teacherId));
        }
        urlParams.add(lastClassId);
        descriptor.setUrlParameters(urlParams);
        OperationResult<BTJSONObject> obj = mBackendIntegrator.executeOperation(descriptor);
        OperationResult<PaginatedClasses> result = new OperationResult<>();
        OperationError error = obj.getOperationError();
        if (error != null) {
            result.setError(error);
        } else {
            PaginatedClasses paginatedClasses = new PaginatedClasses(obj.getResult(), teacherId, mContext);
            result.setResult(paginatedClasses);
            // This is a separate copy of the page's classes, so the sort below reorders only what
            // is stored and not the list held by paginatedClasses.
            ArrayList<FreeClassInformation> classesArray = new ArrayList<>();
            // Add all classes to internal array
            for (FreeClassInformation info : paginatedClasses.getFreeClassList()) {
                Utilities.FileUtils.checkLocalFileAndUpdate(info.video, mContext);
                classesArray.add(info);
            }
            //An empty lastClassId means that it is the first time requesting classes for that category
            if ((lastClassId.equals(""))) {
                // Orders the page by numeric category id before inserting, so ids "9" and "10" go
                // in as 9 then 10 rather than in string order. Each categoryId must parse as an
                // int, or Integer.parseInt throws NumberFormatException.
                Collections.sort(classesArray, new Comparator<FreeClassInformation>() {
                    @Override
                    public int compare(FreeClassInformation lhs, FreeClassInformation rhs) {
                        return Integer.parseInt(lhs.categoryId) - Integer.parseInt(rhs.categoryId);
                    }
                });
                //delete the free classes that belong to that category
                deleteFreeClasses(categoryId, teacherId);
                //insert each class on DB
                for (int i = 0; i < classesArray.size(); i++) {
                    // Only the first page reaches this insert. Pages requested with a non-empty
                    // lastClassId are returned without being written to the database.
                    mDatabaseIntegrator.insertFreeClass(classesArray.get(i));
                }
            }
        }
        return result;
    }

    /**
     * Reads the stored classes for the same category and teacher pair that the first-page fetch
     * writes. A null cursor, or one with no rows, yields an empty list. The cursor is closed in
     * finally even if building an entity throws.
     */
    public List<FreeClassInformation> getFreeClassesFromDatabase(int categoryId, int teacherId) {
        List<FreeClassInformation> list = new ArrayList<>();
        Cursor c = mDatabaseIntegrator.getFreeClassesInformationByCategory(categoryId, teacherId);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    do {
                        FreeClassInformation freeClassInformation = new FreeClassInformation(c);
                        Utilities.FileUtils.checkLocalFileAndUpdate(freeClassInformation.video, mContext);
                        // The list receives the instance checked on the line above.
                        list.add(freeClassInformation);
                    } while (c.moveToNext());
                }
            } finally {
                c.close();
            }
        }
        return list;
    }

    /**
     * Reads the rows back through getFreeClassesFromDatabase and deletes each entity one at a
     * time, so it removes exactly the rows that reader returns for the same ids. That reader's
     * file check also runs on every row being deleted.
     */
    private void deleteFreeClasses(int categoryId, int teacherId) {
        List<FreeClassInformation> freeClassInformationList = getFreeClassesFromDatabase(categoryId, teacherId);
        for (FreeClassInformation freeClassInformation : freeClassInformationList) {
            mDatabaseIntegrator.deleteFreeClass(freeClassInformation);
        }
    }

    /**
     * Delegates entirely to the database integrator; which videos count as old is decided there.
     */
    public void deleteOldVideos() {
        mDatabaseIntegrator.deleteOldVideos();
    }

    /**
     * Fetches the access status and wraps it in FreeClassAccessStatus. Like
     * getFreeClassInformationAndStatus, which hits the same URL resource, it passes false as the
     * integrator's second argument.
     */
    public OperationResult<FreeClassAccessStatus> getFreeClassStatus() {
        String url = Utilities.UrlUtils.getUrl(mContext, R.string.services_check_free_class_status);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, "GET", 0, appToken, sessionToken);
        OperationResult<BTJSONObject> obj = mBackendIntegrator.executeOperation(descriptor, false);
        OperationResult<FreeClassAccessStatus> result = new OperationResult<>();
        if (obj.getOperationError() != null) {
            result.setError(obj.getOperationError());
        } else {
            result.setResult(new FreeClassAccessStatus(obj.getResult()));
        }
        return result;
    }

    /**
     * Builds the language list from the response and stores the whole response as a string. The
     * stored copy therefore keeps every field of the response, not only those the list builder
     * reads. Nothing is stored when the request fails.
     */
    public OperationResult<List<FreeClassLanguageInformation>> getFreeClassesLanguageInformationFromServer() {
        String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_get_free_classes_languages);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, "GET", 0, appToken, sessionToken);
        OperationResult<BTJSONObject> obj = mBackendIntegrator.executeOperation(descriptor);
        OperationResult<List<FreeClassLanguageInformation>> result = new OperationResult<>();
        OperationError error = obj.getOperationError();
        if (error != null) {
            result.setError(error);
        } else {
            JSONObject jsonResult = obj.getResult();
            result.setResult(Utilities.FreeClassUtils.buildFreeClassInformationList(jsonResult));
            //Store languages
            Utilities.FreeClassUtils.storeFreeClassesLanguages(mContext, jsonResult.toString());
        }
        return result;
    }

    /**
     * Replaces the stored category list with the server's "activities" array. If the response has
     * no such array, nothing is set on the result, and the stored categories and update date are
     * left as they were.
     */
    public OperationResult<List<FreeClassCategory>> getCategoriesFromServer() {
        String url = Utilities.UrlUtils.getUrl(mContext, R.string.services_get_free_class_categories);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, "GET", 0, appToken, sessionToken);
        OperationResult<BTJSONObject> obj = mBackendIntegrator.executeOperation(descriptor);
        OperationResult<List<FreeClassCategory>> result = new OperationResult<>();
        OperationError error = obj.getOperationError();
        if (error != null) {
            result.setError(error);
        } else {
            //Parsing FreeClassCategories as JsonArray
            JSONArray classCategoryJsonArray = obj.getResult().optJSONArray("activities");
            if (classCategoryJsonArray != null) {
                ArrayList<FreeClassCategory> categoriesArray = new ArrayList<>();
                //parse each category
                for (int i = 0; i < classCategoryJsonArray.length(); i++) {
                    // Entries that are not JSON objects are skipped, so the stored position counts
                    // only the kept categories. An array of [object, 5, object] yields positions 0
                    // and 1.
                    JSONObject freeClassCategoryJSON = classCategoryJsonArray.optJSONObject(i);
                    if (freeClassCategoryJSON != null) {
                        categoriesArray.add(new FreeClassCategory(freeClassCategoryJSON));
                    }
                }
                // The date is written as day/month/year with a four-digit year. It is written
                // before the delete and the inserts, so it is recorded even if one of those later
                // steps throws.
                Utilities.FreeClassCategoryUtils.storeLastDatabaseUpdateDate(mContext, new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
                //clean db and insert the categories that were updated
                mDatabaseIntegrator.deleteAllFreeClassCategory();
                for (int i = 0; i < categoriesArray.size(); i++) {
                    // The loop index is stored with each category, recording its place in the
                    // server's order.
                    mDatabaseIntegrator.insertFreeClassCategory(categoriesArray.get(i), i);
                }
                result.setResult(categoriesArray);
            }
        }
        return result;
    }

    /**
     * Follows the same flow as getCategoriesFromServer, but against the teachers endpoint grouped
     * by activity, and keeps each category's presenters. It writes its own update date and uses
     * separate delete and insert methods, so the two category stores are refreshed independently.
     */
    public OperationResult<List<FreeClassCategory>> getCategoriesWithTeachersFromServer() {
        // The grouping flag is appended to the resolved URL directly rather than passed as a URL
        // parameter.
        String url = Utilities.UrlUtils.getUrl(mContext, R.string.services_get_teachers) + "?group_by_activity=true";
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, "GET", 0, appToken, sessionToken);
        OperationResult<BTJSONObject> obj = mBackendIntegrator.executeOperation(descriptor);
        OperationResult<List<FreeClassCategory>> result = new OperationResult<>();
        OperationError error = obj.getOperationError();
        if (error != null) {
            result.setError(error);
        } else {
            //Parsing FreeClassCategories as JsonArray
            JSONArray categoriesAndTeachersArray = obj.getResult().optJSONArray("activities");
            if (categoriesAndTeachersArray != null) {
                ArrayList<FreeClassCategory> categoriesArray = new ArrayList<>();
                //parse each category
                for (int i = 0; i < categoriesAndTeachersArray.length(); i++) {
                    JSONObject categoryAndTeacherJSON = categoriesAndTeachersArray.optJSONObject(i);
                    if (categoryAndTeacherJSON != null) {
                        JSONObject categoryJSON = categoryAndTeacherJSON.optJSONObject("activity");
                        if (categoryJSON != null) {
                            FreeClassCategory category = new FreeClassCategory(categoryJSON);
                            JSONArray teachersJSONArray = categoryAndTeacherJSON.optJSONArray("presenters");
                            // A category is kept only when its entry has a "presenters" array. An
                            // entry without one is dropped, while an empty array keeps the
                            // category with no presenters.
                            if (teachersJSONArray != null) {
                                //Parsing Teachers for each category
                                ArrayList<Presenter> teachersArray = new ArrayList<>();
                                for (int j = 0; j < teachersJSONArray.length(); j++) {
                                    JSONObject teacherJSON = teachersJSONArray.optJSONObject(j);
                                    if (teacherJSON != null) {
                                        // Each presenter is built with the enclosing category's
                                        // id.
                                        teachersArray.add(new Presenter(teacherJSON, category.getId()));
                                    }
                                }
                                category.setPresenters(teachersArray);
                                categoriesArray.add(category);
                            }
                        }
                    }
                }
                Utilities.FreeClassCategoryUtils.storeLastDatabaseWithTeachersUpdateDate(mContext, new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
                //clean db and insert the categories that were updated
                mDatabaseIntegrator.deleteAllFreeClassCategoryWithTeachers();
                for (int i = 0; i < categoriesArray.size(); i++) {
                    mDatabaseIntegrator.insertFreeClassCategoryWithTeachers(categoriesArray.get(i), i);
                }
                result.setResult(categoriesArray);
            }
        }
        return result;
    }

    /**
     * Reads either the plain category rows or the with-teachers rows, chosen by the flag, and
     * rebuilds each entity from the cursor. A null cursor or no rows gives an empty list.
     */
    public List<FreeClassCategory> getCategoriesFromDatabase(boolean withTeachers) {
        List<FreeClassCategory> freeClassCategoryList = new ArrayList<>();
        Cursor c;
        if (withTeachers) {
            c = mDatabaseIntegrator.getFreeClassCategoryWithTeachers();
        } else {
            c = mDatabaseIntegrator.getFreeClassCategory();
        }
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    do {
                        freeClassCategoryList.add(new FreeClassCategory(c));
                    } while (c.moveToNext());
                }
            } finally {
                c.close();
            }
        }
        return freeClassCategoryList;
    }

    /**
     * Searches by text within a teacher when teacherId is above zero, and otherwise within the
     * category; the other id is then not sent. For teacherId 7 and query "yoga" the parameters are
     * ["7", "yoga"]; for teacherId 0 and categoryId 3 they are ["3", "yoga"]. Search results are
     * not stored in the database.
     */
    public OperationResult<List<FreeClassInformation>> searchFromServer(int categoryId, int teacherId, String query) {
        String url;
        List<String> urlParams = new ArrayList<>();
        if (teacherId > 0) {
            url = Utilities.UrlUtils.getUrl(mContext, R.string.service_classes_search_by_query_and_teacher);
            urlParams.add(Integer.toString(teacherId));
        } else {
            url = Utilities.UrlUtils.getUrl(mContext, R.string.service_classes_search_by_query_and_category);
            urlParams.add(Integer.toString(categoryId));
        }
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, "GET", 0, appToken, sessionToken);
        urlParams.add(query);
        descriptor.setUrlParameters(urlParams);
        OperationResult<BTJSONObject> obj = mBackendIntegrator.executeOperation(descriptor);
        OperationResult<List<FreeClassInformation>> result = new OperationResult<>();
        OperationError error = obj.getOperationError();
        if (error != null) {
            result.setError(error);
        } else {
            List<FreeClassInformation> mFreeClasses = new ArrayList<>();
            JSONArray array = obj.getResult().optJSONArray("result");
            // A response without a "result" array yields an empty list, since optJSONArray
            // returns null.
            for (int i = 0; array != null && i < array.length(); i++) {
                // Each entity is built with the search's teacherId, which is 0 or less for a
                // category search.
                FreeClassInformation freeClassInformation = new FreeClassInformation(array.optJSONObject(i), teacherId, mContext);
                Utilities.FileUtils.checkLocalFileAndUpdate(freeClassInformation.video, mContext);
                mFreeClasses.add(freeClassInformation);
            }
            result.setResult(mFreeClasses);
        }
        return result;
    }

    /**
     * Makes two requests in sequence: the access status first, then the class itself by id. A
     * status failure returns that error without fetching the class. If only the class fetch fails,
     * a stored row with the same id is used instead, and the class error is returned only when no
     * such row exists.
     */
    public OperationResult<PreFreeClassInformation> getFreeClassInformationAndStatus(String classId) {
        String url = Utilities.UrlUtils.getUrl(mContext, R.string.services_check_free_class_status);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, "GET", 0, appToken, sessionToken);
        OperationResult<BTJSONObject> obj = mBackendIntegrator.executeOperation(descriptor, false);
        OperationResult<PreFreeClassInformation> result = new OperationResult<>();
        if (obj.getOperationError() != null) {
            result.setError(obj.getOperationError());
        } else {
            PreFreeClassInformation info = new PreFreeClassInformation();
            info.status = new FreeClassAccessStatus(obj.getResult());
            // The class id is put into the URL with String.format, so the resource string must
            // contain a format placeholder for it.
            String urlFreeClass = String.format(Utilities.UrlUtils.getUrl(mContext, R.string.service_get_free_class_by_id), classId);
            BackendOperationDescriptor descriptorFreeClass = new BackendOperationDescriptor(urlFreeClass, "GET", 0, appToken, sessionToken);
            OperationResult<BTJSONObject> objFreeClass = mBackendIntegrator.executeOperation(descriptorFreeClass, false);
            if (objFreeClass.getOperationError() != null) {
                // Fall back to the locally stored class
                Cursor c = mDatabaseIntegrator.getFreeClassesInformation(classId);
                if (c != null) {
                    try {
                        if (c.moveToFirst()) {
                            info.freeClassInformation = new FreeClassInformation(c);
                            result.setResult(info);
                            // Returning from inside the try still runs the finally block, so the
                            // cursor is closed on this path too.
                            return result;
                        }
                    } finally {
                        c.close();
                    }
                }
                result.setError(objFreeClass.getOperationError());
            } else {
                // Built with a teacherId of 0. Unlike the list methods, this method does not pass
                // the entity's video to checkLocalFileAndUpdate.
                info.freeClassInformation = new FreeClassInformation(objFreeClass.getResult(), 0, mContext);
                result.setResult(info);
            }
        }
        return result;
    }

    /**
     * Plain holder that pairs the access status with the class; getFreeClassInformationAndStatus
     * sets both fields before returning it as a result.
     */
    public static class PreFreeClassInformation {
        public FreeClassAccessStatus status;
        public FreeClassInformation freeClassInformation;
    }
}
