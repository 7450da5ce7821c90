/*
 * Fetches activity lists, class pages, class details and the free-class access profile from the
 * API, and mirrors the lists into the local store so they can be read back without the network.
 * Each fetch gets both tokens from TokenCoordinator, runs its requests through ApiClient and wraps
 * the outcome in a Result that holds either the error or parsed models. List fetches clear their
 * local table before saving the new rows, using each row's index as its position. fetchClassesPage
 * replaces stored classes only when the search term is empty, and fetchClassDetail falls back to
 * the stored copy of a class when its request fails.
 */
package app.data2;

import android.content.Context;
import android.database.Cursor;

import app.log.ApiUrls;
import app.log.ErrorResponse;
import app.log.JsonPayload;
import app.log.Result;
import app.model2.Activity2;
import app.model2.FreeClassAccess;
import app.model2.FreeClassPage;
import app.model2.GymClass;
import app.model2.Professional;
import app.network.ApiClient;
import app.network.ApiRequest;
import app.network.LocalStore;

import com.quabenex.legacy.infrastructure.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassRepository extends ApiRepository {

    /**
     * Pairs the access profile from the free-class check with the class it was fetched for.
     * fetchClassDetail fills profile first and gymClass last, so a detail returned as data has
     * both set.
     */
    public static class ClassDetail {
        public GymClass gymClass;
        public FreeClassAccess profile;
    }

    /**
     * Context used for tokens, stored update dates and media-state refreshes.
     */
    private final Context context;
    /**
     * Network client used by every request this repository makes.
     */
    private final ApiClient api;
    /**
     * Local store written by the fetch methods and read by loadClasses, getStoredClasses and the
     * detail fallback.
     */
    private final LocalStore db;

    public ClassRepository(Context context) {
        this.context = context;
        this.api = new ApiClient(context);
        this.db = new LocalStore(context);
    }

    /**
     * Finds the stored classes for this activity and presenter pair through getStoredClasses and
     * deletes each one, so a fresh page can replace them without leaving stale rows.
     */
    private void deleteClassesInRange(int activityId, int presenterId) {
        for (GymClass gymClass : (List<GymClass>) getStoredClasses(activityId, presenterId)) {
            db.deleteClassActivity(gymClass);
        }
    }

    /**
     * Delegates to the store's cleanup of old free-class files; nothing is fetched.
     */
    public void clearActivities() {
        db.deleteOldFreeClassFiles();
    }

    /**
     * Builds Activity2 models from one of two stored tables: plans when showFavorites is true,
     * plan categories otherwise. A null cursor or an empty table gives an empty list, and a
     * non-null cursor is closed once its rows are read.
     */
    public List loadClasses(boolean showFavorites) {
        List result = new ArrayList();
        Cursor cursor = null;
        
        if (showFavorites) {
            cursor = db.getPlans();
        } else {
            cursor = db.getPlanCategories();
        }
        
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        Activity2 activity = new Activity2(cursor);
                        result.add(activity);
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        
        return result;
    }

    /**
     * Loads the full activity list, replaces the stored list with it and records today's date as
     * the last category update.
     */
    public Result fetchActivities() {
        String url = ApiUrls.activityListUrl;
        String appToken = TokenCoordinator.getAppToken(context, api);
        String sessionToken = TokenCoordinator.getSessionToken(context, api);
        ApiRequest request = new ApiRequest(url, "GET", 0, appToken, sessionToken);
        
        Result apiResult = api.execute(request);
        Result result = new Result();
        ErrorResponse error = apiResult.getError();
        
        if (error != null) {
            result.setError(error);
            return result;
        }
        
        JsonPayload response = (JsonPayload) apiResult.getData();
        // When the payload has no activities array, the result comes back with neither data nor
        // error, and nothing local changes.
        JSONArray jsonArray = response.optJSONArray("activities");
        
        if (jsonArray != null) {
            ArrayList activityList = new ArrayList();
            int i = 0;
            
            while (i < jsonArray.length()) {
                // Entries that are not objects are skipped, so the list can be shorter than the
                // array.
                JSONObject jsonObj = jsonArray.optJSONObject(i);
                if (jsonObj != null) {
                    Activity2 activity = new Activity2(jsonObj);
                    activityList.add(activity);
                }
                i = i + 1;
            }
            
            // The date is formatted as day/month/year in the device's default locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date date = new Date();
            AppUtils.CategoryUpdateStorage.setLastCategoryUpdateDate(context, dateFormat.format(date));
            
            // Clearing before saving makes activities that the server no longer returns disappear
            // from the local table.
            db.clearPlanCategories();
            
            int j = 0;
            while (j < activityList.size()) {
                // The loop index is saved as the position, which keeps the server's order; for
                // example, the third activity is stored with 2.
                db.saveProgram((Activity2) activityList.get(j), j);
                j = j + 1;
            }
            
            result.setData(activityList);
        }
        
        return result;
    }

    /**
     * Loads activities grouped with their presenters, attaches a Professional list to each
     * Activity2, and replaces the stored plan items with them.
     */
    public Result fetchActivitiesByGroup() {
        String url = ApiUrls.presenterListUrl + "?group_by_activity=true";
        String appToken = TokenCoordinator.getAppToken(context, api);
        String sessionToken = TokenCoordinator.getSessionToken(context, api);
        ApiRequest request = new ApiRequest(url, "GET", 0, appToken, sessionToken);
        
        Result apiResult = api.execute(request);
        Result result = new Result();
        ErrorResponse error = apiResult.getError();
        
        if (error != null) {
            result.setError(error);
            return result;
        }
        
        JsonPayload response = (JsonPayload) apiResult.getData();
        JSONArray jsonArray = response.optJSONArray("activities");
        
        if (jsonArray != null) {
            ArrayList activityList = new ArrayList();
            int i = 0;
            
            while (i < jsonArray.length()) {
                JSONObject activityObj = jsonArray.optJSONObject(i);
                JSONObject activityJson = null;
                
                // The assignment inside the condition runs only for non-null entries, and entries
                // without an inner activity object are skipped.
                if (activityObj != null && (activityJson = activityObj.optJSONObject("activity")) != null) {
                    Activity2 activity = new Activity2(activityJson);
                    ArrayList teachers = new ArrayList();
                    JSONArray teachersArray = activityObj.optJSONArray("presenters");
                    
                    // An activity is kept only when its presenters array exists; an empty array
                    // still keeps it, with no teachers.
                    if (teachersArray != null) {
                        int j = 0;
                        while (j < teachersArray.length()) {
                            JSONObject teacherObj = teachersArray.optJSONObject(j);
                            if (teacherObj != null) {
                                // Each presenter is tied to the id of the activity that encloses
                                // it.
                                teachers.add(new Professional(teacherObj, activity.getActivityId()));
                            }
                            j = j + 1;
                        }
                        activity.setTeachers(teachers);
                        activityList.add(activity);
                    }
                }
                i = i + 1;
            }
            
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date date = new Date();
            AppUtils.CategoryUpdateStorage.setLastCategoryWithTeachersUpdateDate(context, dateFormat.format(date));
            
            // Uses the same clear-then-save order as fetchActivities, but against the plan item
            // table and its own update date.
            db.clearPlanItems();
            
            int k = 0;
            while (k < activityList.size()) {
                db.savePlan((Activity2) activityList.get(k), k);
                k = k + 1;
            }
            
            result.setData(activityList);
        }
        
        return result;
    }

    /**
     * Runs two requests in order: the free-class access check, whose failure ends the call, then
     * the class itself. The access profile is kept even when the class comes from the local store.
     */
    public Result fetchClassDetail(String classId) {
        String accessUrl = ApiUrls.freeClassCheckUrl;
        String appToken = TokenCoordinator.getAppToken(context, api);
        String sessionToken = TokenCoordinator.getSessionToken(context, api);
        ApiRequest accessRequest = new ApiRequest(accessUrl, "GET", 0, appToken, sessionToken);
        Result accessResult = api.executeRequest(accessRequest, false);
        Result result = new Result();
        ErrorResponse accessError = accessResult.getError();
        
        if (accessError != null) {
            result.setError(accessError);
            return result;
        }
        
        ClassDetail detail = new ClassDetail();
        JSONObject accessJson = (JSONObject) accessResult.getData();
        detail.profile = new FreeClassAccess(accessJson);
        
        String classUrl = String.format(ApiUrls.freeClassUrl, classId);
        ApiRequest classRequest = new ApiRequest(classUrl, "GET", 0, appToken, sessionToken);
        Result classResult = api.executeRequest(classRequest, false);
        
        if (classResult.getError() != null) {
            // Fall back to the locally stored class when the request fails
            Cursor cursor = db.getClassDetails(classId);
            
            // Only the first stored row is used. If there is none, the class request's error is
            // returned and the partly filled detail is discarded.
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        GymClass gymClass = new GymClass(cursor);
                        detail.gymClass = gymClass;
                        result.setData(detail);
                        // The fallback returns data with no error, so the Result alone does not
                        // show whether the class came from the network or the local store. The
                        // finally still closes the cursor on this early return.
                        return result;
                    }
                } finally {
                    cursor.close();
                }
            }
            
            result.setError(classResult.getError());
            return result;
        }
        
        JSONObject classJson = (JSONObject) classResult.getData();
        GymClass gymClass = new GymClass(classJson, 0, context);
        detail.gymClass = gymClass;
        result.setData(detail);
        return result;
    }

    /**
     * Runs only the access check of fetchClassDetail and returns its FreeClassAccess, or the
     * check's error.
     */
    public Result fetchUserProfile() {
        String accessUrl = ApiUrls.freeClassCheckUrl;
        String appToken = TokenCoordinator.getAppToken(context, api);
        String sessionToken = TokenCoordinator.getSessionToken(context, api);
        ApiRequest accessRequest = new ApiRequest(accessUrl, "GET", 0, appToken, sessionToken);
        Result accessResult = api.executeRequest(accessRequest, false);
        Result result = new Result();
        ErrorResponse accessError = accessResult.getError();
        
        if (accessError != null) {
            result.setError(accessError);
            return result;
        }
        
        JSONObject accessJson = (JSONObject) accessResult.getData();
        FreeClassAccess access = new FreeClassAccess(accessJson);
        result.setData(access);
        return result;
    }

    /**
     * Reads the stored classes for one activity and presenter pair and refreshes each class's
     * video media state before adding it. A null cursor gives an empty list.
     */
    public List getStoredClasses(int activityId, int presenterId) {
        List result = new ArrayList();
        Cursor cursor = db.getClassesByActivityAndTeacher(activityId, presenterId);
        
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        GymClass gymClass = new GymClass(cursor);
                        // The media state is refreshed on the same instance that is added to
                        // the list.
                        AppUtils.MediaFileHelper.refreshMediaFileState(gymClass.video, context);
                        
                        result.add(gymClass);
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        
        return result;
    }

    /**
     * Fetches one page of free classes filtered by activity, presenter or both, plus a search
     * term, and returns the FreeClassPage as data. Only an empty search term makes the stored
     * classes for this filter be replaced.
     */
    public Result fetchClassesPage(int activityId, int presenterId, String searchTerm) {
        List params = new ArrayList();
        String url;
        
        // The endpoint depends on which ids are positive. Activity 3 with presenter 7 uses the
        // combined filter with params "3","7", and presenter 7 alone uses the presenter filter.
        // Anything else, including both ids 0, falls to the activity filter with the activity id
        // as given.
        if (presenterId > 0 && activityId > 0) {
            // Both activity and presenter filter
            params.add(Integer.toString(activityId));
            params.add(Integer.toString(presenterId));
            url = ApiUrls.freeClassFilterUrl;
        } else if (presenterId > 0) {
            // Only presenter filter
            params.add(Integer.toString(presenterId));
            url = ApiUrls.freeClassFilterByPresenterUrl;
        } else {
            // Only activity filter
            params.add(Integer.toString(activityId));
            url = ApiUrls.freeClassFilterByActivityUrl;
        }
        
        String appToken = TokenCoordinator.getAppToken(context, api);
        String sessionToken = TokenCoordinator.getSessionToken(context, api);
        ApiRequest request = new ApiRequest(url, "GET", 0, appToken, sessionToken);
        // The search term always goes after the ids as the last parameter. It must be non-null,
        // because it is also compared with equals below.
        params.add(searchTerm);
        request.setParams(params);
        
        Result apiResult = api.execute(request);
        Result result = new Result();
        ErrorResponse error = apiResult.getError();
        
        if (error != null) {
            result.setError(error);
            return result;
        }
        
        JSONObject jsonObj = (JSONObject) apiResult.getData();
        FreeClassPage page = new FreeClassPage(jsonObj, presenterId, context);
        result.setData(page);
        
        // The classes are copied into a new list after their media state is refreshed, so the sort
        // below orders only what is saved, not the page returned to the caller.
        List classes = page.getFreeClasses();
        List classList = new ArrayList();
        Iterator iterator = classes.iterator();
        
        while (iterator.hasNext()) {
            GymClass gymClass = (GymClass) iterator.next();
            AppUtils.MediaFileHelper.refreshMediaFileState(gymClass.video, context);
            classList.add(gymClass);
        }
        
        // With a non-empty search term, the page is returned without touching local storage.
        boolean noSearchTerm = searchTerm.equals("");
        if (noSearchTerm) {
            Collections.sort(classList, new Comparator() {
                @Override
                public int compare(Object obj1, Object obj2) {
                    GymClass class1 = (GymClass) obj1;
                    GymClass class2 = (GymClass) obj2;
                    // Sorts ascending by numeric activity id, so ids "12" and "5" come out as 5
                    // then 12 rather than in string order. A non-numeric id makes parseInt throw.
                    int id1 = Integer.parseInt(class1.activityId);
                    int id2 = Integer.parseInt(class2.activityId);
                    return id1 - id2;
                }
            });
            
            // The old rows must be deleted before the loop saves the new ones; in the other order
            // the delete would also remove the classes just saved.
            deleteClassesInRange(activityId, presenterId);
            
            int i = 0;
            while (i < classList.size()) {
                GymClass gymClass = (GymClass) classList.get(i);
                db.saveClass(gymClass);
                i = i + 1;
            }
        }
        
        return result;
    }
}
