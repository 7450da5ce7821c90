/*
 * Gathers the app's named values into nested classes grouped by subject, so callers write
 * Constants.Group.NAME. The groups cover file extensions, analytics and event names, preference
 * and intent keys, server and local error codes, sync areas, unit conversion factors and small
 * lookup tables. Most members are static final primitives or Strings; javac copies these
 * compile-time constants into every class that reads them, so changing one means rebuilding its
 * users. The few non-final fields, the arrays and the HashMap in Environment are instead read at
 * run time, and any code can change their contents. There are two static blocks, in Environment
 * and in Measure, and each runs once when its nested class is first initialized.
 */
package com.quabenex.infrastructure;

import com.quabenex.service.BTMusicPlayerService;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps some constants values used in this project.
 * 
 */
public class Constants {

    /**
     * These four fields are not final, so they are ordinary mutable statics: readers see whatever
     * value is current at run time rather than an inlined copy, and any code can reassign them.
     * Both media extensions include the leading dot, so "intro" + VIDEOS_EXTENSION gives
     * "intro.mp4" with no separator needed.
     */
    public static String VIDEOS_EXTENSION = ".mp4";
    public static String AUDIOS_EXTENSION = ".mp3";
    /**
     * MEDIA_FOLDER holds a bare folder name with no path separator, so code that joins it to a
     * parent directory or a file name has to add the separator itself.
     */
    public static String MEDIA_FOLDER = "media";
    /**
     * Like the media extensions, this one starts with a dot, so appending it to a base name gives
     * "page.html" directly.
     */
    public static String HTML_EXTENSION = ".html";

    /**
     * The private constructor stops anyone creating a Constants object; every member is reached
     * statically. The nested classes declare no constructor of their own, so each gets the
     * compiler's default one.
     */
    private Constants() {
        // utility class
    }

    /**
     * Groups settings for the external asset bundle: one directory field that is assigned at run
     * time and two fixed numbers.
     */
    public static class ExternalAssets {
        /**
         * Has no initializer and is not final, so it holds null until some code assigns it, and
         * any reader that may run earlier has to cope with null.
         */
        public static String EXTERNAL_ASSETS_DIR;

        /**
         * Both values are compile-time constants and are inlined into the classes that read them.
         * The size is a long, so it compares with long byte counts without narrowing.
         */
        public static final int EXPANSION_FILES_VERSION = 120;
        public static final long EXPANSION_FILES_SIZE = 14423933;
    }

    /**
     * ProgressUpdate, UploadType, MANUFACTURER and Broadcast are declared without static, which
     * makes them inner classes. They can hold static fields only because every field is a constant
     * variable (a static final primitive or String with a constant initializer). Before Java 16,
     * adding a static field with a non-constant initializer here would not compile.
     */
    public class ProgressUpdate {
        /**
         * The two step values are 100 apart and distinct, so a listener receiving one int can tell
         * which step it is.
         */
        public static final int STEP_GETTING_INFO_FROM_BACKEND = 100;
        public static final int STEP_GETTING_INFO_FROM_ACOTEL = 200;
    }

    /*
     * The upload type
     */
    public class UploadType {
        /**
         * Upload types are the Strings "0" and "1", not ints, so compare them with equals;
         * comparing with == on a String that was parsed or read from storage can fail even when
         * the text matches.
         */
        public static final String AMAZON = "0";
        public static final String VIMEO = "1";
    }

    public class MANUFACTURER {
        /**
         * Matched as exact text "LGE"; an equals comparison is case-sensitive, so "lge" would not
         * match unless the caller uses equalsIgnoreCase.
         */
        public static final String LG = "LGE";

    }

    public class Broadcast {
        /**
         * The sender of a broadcast and any receiver filter have to use this exact action string;
         * changing it on one side only means the receiver no longer sees the broadcast.
         */
        public static final String TRAINING_FEEDBACK = "com.quabenex.BROADCAST_TRAINING_FEEDBACK";
    }

    /**
     * Property and event names reported to the MixPanel tracker. Most are fixed labels;
     * CLASS_FEEDBACK, CLASS_INTENSITY and LAST_COLLECTIVE_CLASS are format patterns that need
     * filling in before use.
     */
    public static class MixPanel {
        /**
         * The leading "$" is part of the stored text for USERNAME and EMAIL and is kept exactly as
         * written.
         */
        public static final String USERNAME = "$name";
        public static final String EMAIL = "$email";
        public static final String FACEBOOK_ID = "Facebook";
        public static final String GOOGLE_ID = "Google";
        public static final String USER = "User";
        public static final String PURCHASE_TYPE = "Purchase Type";
        public static final String WHR = "WHR";
        public static final String BMI = "BMI";
        public static final String LAST_FINISHED_TRAINING = "Last Training";
        public static final String CLASS = "Class";
        public static final String STARTED_CLASS_DATE = "Started Class Date";
        public static final String MESSAGE_TYPE_MIXPANEL = "mp_message";
        public static final String ENVIRONMENT = "Environment";
        /**
         * These are capitalised "Yes" and "No", unlike the lowercase Analytics.Action YES and NO,
         * so the two pairs are different Strings and equals tells them apart.
         */
        public static final String YES = "Yes";
        public static final String NO = "No";

        public static final String GENDER = "Gender";
        public static final String AGE = "Age";
        public static final String BIRTH_DAY = "Birth Day";
        public static final String BIRTH_MONTH = "Birth Month";
        public static final String REGISTRATION_DATE = "Registration Date";
        public static final String ANAMNESE_ANSWER_DATE = "Anamnese Answer Date";
        public static final String LAST_UPDATE_WHR = "Last Update WHR";
        public static final String LAST_UPDATE_BMI = "Last Update BMI";
        /**
         * Holds the plain text "Last Collective Class" with no placeholder, so it differs from
         * LAST_COLLECTIVE_CLASS, whose pattern adds " %s" after the same words.
         */
        public static final String LAST_COLLECTIVE_CLASS_TIME = "Last Collective Class";
        /**
         * The %s must be filled in with String.format before sending:
         * String.format(CLASS_FEEDBACK, "Yoga") gives "Class Yoga Feedback". Sent as-is, the
         * literal "%s" stays in the name.
         */
        public static final String CLASS_FEEDBACK = "Class %s Feedback";
        public static final String CLASS_INTENSITY = "Class %s Intensity";
        /**
         * Formatting with "Yoga" gives "Last Collective Class Yoga", which never equals
         * LAST_COLLECTIVE_CLASS_TIME because of the extra word.
         */
        public static final String LAST_COLLECTIVE_CLASS = "Last Collective Class %s";
        public static final String PARQ_ANSWERED = "Parq Answer";
        public static final String LAST_GENERATED_TRAINING = "Last Generated Training";
        public static final String TEACHER = "Teacher";
        public static final String USER_PREMIUM = "Subscriber";
        public static final String TRIAL_CONVERSION = "Trial Conversion";

    }

    /**
     * Dashboard item kinds numbered 0 to 4 with no gaps, so they can double as positions; a new
     * kind appended at the end would take 5.
     */
    public static class DashboardListItem {
        public static final int PROGRESS = 0;
        public static final int BMI = 1;
        public static final int WHR = 2;
        public static final int MEASURES = 3;
        /**
         * Five values in all; the highest is 4.
         */
        public static final int EXERCISE_PERFORMANCE= 4;
    }

    public static class InAppPurchase {
        /**
         * A compile-time false, so every caller that reads it has the value baked in when it is
         * compiled. Flipping it to true only takes effect in classes that are rebuilt afterwards.
         */
        public static final boolean ENABLE_INAPP_COUPON_DIALOG = false;
    }

    /**
     * Chart identifiers. Type names what a chart measures, Subtype names the source, and
     * Subtype.Index gives each source a position.
     */
    public static class DashboardCharts {
        public static final class Type {
            public static final String WORKOUT_TIME = "workout_time";
            public static final String CALORIC_EXPENDITURE = "caloric_expenditure";
        }

        /**
         * Each string here has a twin in Index below with the same name: GROUP_CLASSES is 0,
         * TRAINING_PROGRAM 1 and PERSONAL_TRAINER 2. Keep the two sets in step when adding or
         * reordering sources.
         */
        public static final class Subtype {
            public static final String GROUP_CLASSES = "group_classes";
            public static final String TRAINING_PROGRAM = "training_program";
            public static final String PERSONAL_TRAINER = "personal_trainer";

            public static final class Index {
                /**
                 * Positions 0, 1 and 2 follow the declaration order of the Subtype strings above.
                 */
                public static final int GROUP_CLASSES = 0;
                public static final int TRAINING_PROGRAM = 1;
                public static final int PERSONAL_TRAINER = 2;
            }
        }
    }

    public static class Training {
        /**
         * Takes 60 percent of BTMusicPlayerService.MAX_VOLUME. The product is a double and the int
         * cast truncates toward zero: a maximum of 15 gives exactly 9, 16 gives 9.6 and so 9, and
         * 10 gives 6. The value is fixed once computed and does not follow later changes made
         * elsewhere.
         */
        public static final int INITIAL_VOLUME = (int) (BTMusicPlayerService.MAX_VOLUME * 0.6);
    }

    public static final class Beta {
        /**
         * The key's text is identical to its field name, so the stored key reads
         * "BETA_FINALIZED_KEY".
         */
        public static final String BETA_FINALIZED_KEY = "BETA_FINALIZED_KEY";
    }

    public static final class Video {
        public static final int HIDE_CONTROLS_DELAY = 6000;
    }

    public static final class Product {
        /**
         * The trial day count is stored as the String "5"; a caller needing a number parses it,
         * and Integer.parseInt(TRIAL_DAYS_EXTRA) gives 5.
         */
        public static final String TRIAL_DAYS_EXTRA = "5";
    }

    public static final class DatabaseConstants {
        /**
         * A fixed column or key name; code that reads stored data must use the same text, so
         * renaming it leaves earlier entries under the old name.
         */
        public static final String LAST_UPDATE_AT_THIS_TABLE = "last_update_at_this_table";
    }

    public static final class Exercise {
        public static final class Cardio {
            /**
             * Cardio kinds are one-letter uppercase codes. equals is case-sensitive, so "i" would
             * not match FAR_BETWEEN.
             */
            public static final String FAR_BETWEEN = "I";
            public static final String CONTINUOS = "C";
            public static final String PROGRESSIVE = "P";
        }
    }

    /**
     * Links each environment's numeric id string to its display name: Id holds the codes, the
     * three plain fields hold the names, and the map joins them.
     */
    public static final class Environment {
        public static final class Id {
            /**
             * The ids are the Strings "2", "3" and "4"; no environment here uses "0" or "1".
             */
            public static final String GYM = "2";
            public static final String HOME = "3";
            public static final String OUTDOOR = "4";
        }

        public static final String GYM = "Gym";
        public static final String HOME = "Home";
        public static final String OUTDOOR = "Outdoor";

        /**
         * The reference is final but the HashMap is not: any code can put or remove entries, and
         * every reader sees the change. An id with no entry, such as "1", makes get return null,
         * so callers need a fallback for unknown ids.
         */
        public static final Map<String, String> sEnvironmentMapping = new HashMap<>();

        static {
            // This static block runs once, when Environment is first initialized, and that happens
            // before any outside code can read the map, so readers always see the three entries.
            // For example, get(Id.HOME), which is get("3"), returns "Home".
            sEnvironmentMapping.put(Id.GYM, GYM);
            sEnvironmentMapping.put(Id.HOME, HOME);
            sEnvironmentMapping.put(Id.OUTDOOR, OUTDOOR);
        }
    }

    /**
     * Sync settings. The first two fields name an account, KEY_PENDING_SYNC_AREA is a key whose
     * value is one of the area names below, and the PENDING_SYNC ints number the kinds of pending
     * work.
     */
    public static final class Sync {
        /**
         * Account type and account name are separate strings; code that looks up or creates the
         * account must pass the same two values each time to reach the same account.
         */
        public static final String ACCOUNT_TYPE = "com.quabenex";
        public static final String ACCOUNT_NAME = "quabenex_sync";

        /**
         * The key under which a pending area name is stored or passed; its value is expected to be
         * one of the SYNC_AREA strings that follow.
         */
        public static final String KEY_PENDING_SYNC_AREA = "pending_sync_area";
        /**
         * Area names are matched as exact, case-sensitive text, so "FreeClass" and "freeclass"
         * count as different areas.
         */
        public static final String SYNC_AREA_FREE_CLASSES = "FreeClass";
        public static final String SYNC_AREA_PTO = "PersonalTrainerOnline";
        public static final String SYNC_AREA_PROGRAM = "Program";
        public static final String SYNC_AREA_EQUIPMENTS = "Equipments";
        public static final String SYNC_AREA_USER_PRODUCTS = "UserProducts";
        public static final String SYNC_AREA_USER_MEASURES = "UserMeasures";

        /**
         * The GC_ areas are separate names from the plain ones: "GC_Programs" never equals
         * "Program", and "GC_FreeClasses" never equals "FreeClass".
         */
        public static final String SYNC_AREA_GC_GENERAL = "GC_General";
        public static final String SYNC_AREA_GC_HOME = "GC_Home";
        public static final String SYNC_AREA_GC_PROMOTION = "GC_Promotion";
        public static final String SYNC_AREA_GC_ONBOARD = "GC_OnBoard";
        public static final String SYNC_AREA_GC_PROGRAMS = "GC_Programs";
        public static final String SYNC_AREA_GC_FREE_CLASS = "GC_FreeClasses";
        public static final String SYNC_AREA_GC_ABOUT = "GC_About";
        public static final String SYNC_AREA_GC_PTO = "GC_PersonalTrainerOnline";
        public static final String SYNC_AREA_GC_PROGRAMS_LIBRARY = "GC_ProgramsLibrary";


        /**
         * Pending-sync kinds run from 1 to 5 with no gaps. None of them uses 0, so an unset int
         * field, which defaults to 0, cannot be mistaken for any kind.
         */
        public static final int PENDING_SYNC_FREECLASSES = 1;
        public static final int PENDING_SYNC_TRAINING_FEEDBACK = 2;
        public static final int PENDING_SYNC_RECEIPT = 3;
        public static final int PENDING_SYNC_EXERCISE = 4;
        /**
         * The highest kind in use is 5, so a new kind would take 6.
         */
        public static final int PENDING_SYNC_RETRIVE_TRAINING_PTO = 5;
    }

    public static final class GCM {
        public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    }

    /**
     * Analytics names, split by role: Dimensions holds numeric slots, Label the event labels,
     * Action the action names, Category the event categories and ScreenName the screen names.
     */
    public static final class Analytics {

        public static final class Dimensions {
            /**
             * The slot numbers in use are 1, 3, 5, 6, 8 and 9, and 2, 4 and 7 do not appear. Each
             * slot is distinct, so two dimensions never write the same slot.
             */
            public static final int GENDER = 1;
            public static final int USERID = 3;
            public static final int AGE = 5;
            public static final int PREMIUM = 6;
            public static final int TEACHER = 8;
            public static final int ENVIRONMENT = 9;
        }

        public static final class Label {
            /**
             * Six BMI bands from Low Obesity down to Underweight, followed by four WHR bands. They
             * are ordered text with no numeric thresholds here; the band boundaries are decided by
             * whoever picks the label.
             */
            public static final String BMI_LOW_OBESITY = "Low Obesity";
            public static final String BMI_MEDIUM_OBESITY = "Medium Obesity";
            public static final String BMI_HIGH_OBESITY = "High Obesity";
            public static final String BMI_OVERWEIGHT = "Overweight";
            public static final String BMI_NORMAL = "Normal";
            public static final String BMI_UNDERWEIGHT = "Underweight";

            public static final String WHR_HIGH = "High";
            public static final String WHR_VERY_HIGH = "Very High";
            public static final String WHR_MODERATE = "Moderate";
            public static final String WHR_LOW = "Low";

            public static final String HELP = "help";

            /**
             * Label.HOME is "Home" with a capital H, while Action.HOME and Category.HOME are
             * lowercase "home", so these are different Strings.
             */
            public static final String HOME = "Home";
            public static final String PTO = "personal trainer online";

            public static final String GENDER = "gender";
            public static final String AGE = "age";
            public static final String ENVIRONMENT = "environment";
            public static final String EQUIPMENT = "equipment";
            public static final String BMI = "BMI";
            public static final String WHR = "WHR";
            public static final String LIST_MODE = "list mode";

            /**
             * Unlike the ScreenName prefixes, the trailing underscore in this field's name does
             * not mean a trailing separator: the value ends in a letter and joins its words with
             * underscores, where most labels here use spaces.
             */
            public static final String TRAINING_POCKET_MODE_ = "training_pocket_mode";
            public static final String TRAINING_GENERATION = "training generation";
            public static final String TRAINING_FOLLOW_UP = "training follow up";
            public static final String PERSONAL_TRAINER_PLAYER = "personal trainer player";

            public static final String CHANGE_ENVIRONMENT = "change_environment";

            /**
             * Short verbs like these also appear in Action with the same text, for example CLICK,
             * PLAY and END, so which class a value came from cannot be told from the text.
             */
            public static final String VIEW = "view";
            public static final String CLICK = "click";
            public static final String BACK = "back";
            public static final String PLAY = "play";
            public static final String PREVIEW = "preview";
            public static final String END = "end";

            public static final String PURCHASE = "purchase";
            public static final String TRIAL_AFTER = "after trial";
            public static final String TRIAL_CONVERSION = "trial conversion";

            public static final String UPDATE_MEASURE = "update measure";

            public static final String TRAINING_GENERATION_TIME = "training generation time";

            public static final String WITH_RESTRICTION = "with restriction";
            public static final String WITHOUT_RESTRICTION = "without restriction";

            public static final String AD_INFO = "advertising info";

            public static final String TRAINING_PLAY_MODE = "training play mode";

            /**
             * Twelve entries. Indexes 1 to 10 hold descriptive labels, and indexes 0 and 11 hold
             * blank strings. The array is final but its elements are not, so any code can
             * overwrite an entry.
             */
            public static final String[] PARQ = {
                    "",
                    "heart problems",
                    "chest pain",
                    "last month chest pain",
                    "loss of sense",
                    "bone problems",
                    "medicine",
                    "heart/blood preasure treatment",
                    "medical treatment",
                    "surgery",
                    "other reasons",
                    ""
            };
        }

        /**
         * Action names. Most are plain lowercase phrases, but a few carry a leading or trailing
         * space, or end in "serie " so a number can be appended.
         */
        public static final class Action {
            public static final String ABOUT = "about";
            public static final String ADD_MEASUREMENT_BODY_MASS = "add measurement - Body Mass Index";
            public static final String ADD_MEASUREMENT_WAIST_HIP = "add meaurement - Waist\u2013hip ratio";
            public static final String ANNOTATION = "annotation";
            public static final String BADGES = "badges";
            public static final String BANNER_EXTERNAL_LINK = "banner_external_link";
            public static final String BANNER_GROUP_CLASS = "banner_group_class";
            public static final String BANNER_VIDEO = "banner_video";
            /**
             * Holds the same "BMI" text as Label.BMI, and WHR below likewise matches Label.WHR.
             */
            public static final String BMI = "BMI";
            public static final String QUABENEX_PRO = "quabenex pro";
            public static final String CALORIE = "calorie";
            public static final String CHANGE_EXERCISE = "change exercise";
            public static final String CHANGE_TRAINING = "change training";
            public static final String CHECKIN = "checkin";
            public static final String CHROMECAST = "chromecast";
            public static final String CLICK = "click";
            public static final String CLICK_EXERCISE_DETAIL = "click - exercise detail";
            public static final String COLLECTIVE_CLASSES = "collective classes";
            public static final String COMPLETED = "completed";
            public static final String DELETE_MEASURE = "delete measure";
            public static final String DETAIL_WEEKLY_TRAINING_CALORIC = "detail weekly training calorie";
            public static final String DETAIL_WEEKLY_TRAINING_TIME = "detail weekly training time";
            public static final String DISABLE_EXERCISE = "disable exercise";
            public static final String DOWNLOAD = "download";
            public static final String DOWNLOAD_DURING_CLASS = "download during class";
            public static final String ENABLE_EXERCISE = "enable exercise";
            public static final String END = "end";
            public static final String END_TRAINING = "end training";
            public static final String EXERCISE_PERFORMANCE = "exercise performance";
            public static final String EXIT = "exit";
            public static final String EXIT_SUBSCRIPTION = "exit subscription";
            public static final String FACEBOOK = "facebook";
            public static final String FACEBOOK_FRIEND = "facebook Friend";
            public static final String FAQ_CANCEL_PREMIUM = "cancel premium";
            public static final String FAQ_CANT_ACCESS_PREMIUM = "cant access premium";
            public static final String FAQ_CANT_ACCESS_TRAINING = "cant access training";
            public static final String FAQ_SUPPORT_TICKET = "support ticket";
            public static final String FEEDBACK = "feedback";
            public static final String FEMALE = "female";
            public static final String FORGOT_PASSWORD = "forgot password";
            public static final String FREE_TRIAL = "free trial";
            public static final String GOOGLE = "google";
            public static final String GO_BACK = "go back";
            public static final String HALF_VIDEO = "half_video";
            public static final String HOME = "home";
            public static final String HOW_WORKS = "how it works";
            public static final String IMC_RCQ = "imc and rcq";
            public static final String INFO_BASAL_METABOLIC_RATE = "info Basal Metabolic Rate";
            public static final String INFO_BODY_MASS_INDEX = "info Body Mass Index";
            public static final String INFO_WAIST_HIP_RATIO = "info Waist\u2013hip ratio";
            public static final String LOGIN = "login";
            public static final String LOG_OFF = "log off";
            public static final String MALE = "male";
            public static final String METODOLOGY = "metodology";
            public static final String MY_APPS = "my apps";
            public static final String MY_BODY_MEASUREMENTS = "my body measurements";
            public static final String MY_PROFILE = "my profile";
            public static final String MY_PROGRESS = "my progress";
            public static final String NEW_TRAINING = "new training";
            public static final String NEXT = "next";
            /**
             * Ends with a space and is meant to have a number appended: NEXT_SERIE_ + 2 gives
             * "next - serie 2". UPDATE_LOAD_SERIE_ works the same way.
             */
            public static final String NEXT_SERIE_ = "next - serie ";
            public static final String NO = "no";
            public static final String NOTATION = "notation";
            public static final String OPINION = "opinion";
            public static final String PAUSE = "pause";
            /**
             * "Personal Trainer Online", capitalised, is a different String from PTO's lowercase
             * "personal trainer online", so equals tells the two apart.
             */
            public static final String PERSONAL_TRAINER_ONLINE = "Personal Trainer Online";
            public static final String PLAY = "play";
            public static final String PLAYLIST = "playlist";
            public static final String PLAY_EXERCISE_DETAIL = "play - exercise detail";
            public static final String PREVIEW = "preview";
            public static final String PREVIOUS = "previous";
            public static final String PTO = "personal trainer online";
            public static final String PURCHASE_INTENTION_MONTH = "purchase intention month";
            public static final String PURCHASE_INTENTION_YEAR = "purchase intention year";
            /**
             * The monthly and yearly purchase actions hold "mensal" and "anual", which differ from
             * LocalyticsTags.DIRECT_PURCHASE_MONTHLY and DIRECT_PURCHASE_YEARLY ("monthly",
             * "yearly"); the two sets do not match each other.
             */
            public static final String PURCHASE_MONTHLY = "mensal";
            public static final String PURCHASE_YEARLY = "anual";
            public static final String RANKING = "ranking";
            public static final String SETTINGS = "settings";
            /**
             * Has a trailing space so a target can be appended: SHARE + "facebook" gives "share
             * facebook".
             */
            public static final String SHARE = "share ";
            public static final String SIGN_UP = "sign up";
            public static final String SKIP = "skip";
            public static final String SKIP_EQUIPMENT = "skip equipment";
            public static final String SKIP_PREVIEW = "skip preview";
            public static final String SKIP_REST = "skip_rest";
            public static final String SOUNDTRACK = "soundtrack";
            public static final String START = "start";
            public static final String START_TRAINING = "start training";
            /**
             * Starts with a space so it can follow another word: "exit" + SUBSCRIPTION gives "exit
             * subscription", the same text as EXIT_SUBSCRIPTION.
             */
            public static final String SUBSCRIPTION = " subscription";
            public static final String SUBSCRIPTION_NOW = "subscription now";
            public static final String SUCCESS = "success";
            public static final String TERMS_OF_USE = "terms of use";
            public static final String TERMS_RESPONSABILITY = "terms responsability";
            public static final String TERMS_USE = "terms use";
            public static final String TIME = "time";
            public static final String TWITTER = "twitter";
            /**
             * Built like NEXT_SERIE_: UPDATE_LOAD_SERIE_ + 3 gives "update load - serie 3".
             */
            public static final String UPDATE_LOAD_SERIE_ = "update load - serie ";
            public static final String UPDATE_MEASURES = "update my measures";
            public static final String VIDEO_HOW_WORKS = "video how it works";
            public static final String VIEW_EXERCISE = "view exercise";
            public static final String VIEW_LIST_MODE = "view list mode";
            public static final String VIEW_PROGRESS = "view training progress";
            public static final String WHR = "WHR";
            public static final String YES = "yes";
        }

        /**
         * Category names for analytics events; COLLECTIVE_CLASSES_ is a prefix that needs a
         * suffix, and the others are used as written.
         */
        public static final class Category {
            public static final String HOME = "home";

            public static final String USER_DASHBOARD = "user dashboard";
            public static final String MENU = "menu";
            public static final String FAQ = "faq";
            public static final String PARQ = "parq";
            public static final String TRAINING_POCKET_MODE = "training pocket mode";
            public static final String TRAINING_CALORIE = "training calorie";
            public static final String CHANGE_EXERCISE = "change exercise";
            public static final String COLLECTIVE_CLASSES = "collective classes";
            /**
             * Ends in " - " so a class name can follow: COLLECTIVE_CLASSES_ + "Yoga" gives
             * "collective classes - Yoga". Without the underscore, COLLECTIVE_CLASSES is the bare
             * "collective classes".
             */
            public static final String COLLECTIVE_CLASSES_ = "collective classes - ";
            public static final String LOGIN = "login";
            public static final String NEW_ACCOUNT = "new account";
            public static final String OPENING = "opening";
            public static final String OPENING_VIDEO = "opening video";
            /**
             * public final static is the same as public static final; modifier order does not
             * change meaning.
             */
            public final static String BADGES = "badges";
            public static final String BANNER = "banner";
            public static final String CONFIGURATION = "configuration";
            public static final String ANAMNESE = "anamnese";
            
            public static final String PERSONAL_TRAINER = "personal trainer online";
            /**
             * Holds the same text as PTO_SUBS, "personal trainer online subscription", so events
             * sent under either name cannot be told apart.
             */
            public static final String PERSONAL_TRAINER_SUBSC = "personal trainer online subscription";
            public static final String PERSONAL_TRAINER_PREVIEW = "personal trainer online preview";
            public static final String PTO_TIME = "personal trainer online time";
            public static final String PTO_SUBS = "personal trainer online subscription";
            /**
             * Only this value and PTO_TIME add a unique suffix to "personal trainer online";
             * PERSONAL_TRAINER is the bare phrase.
             */
            public static final String PTO_AD = "personal trainer online advertising info";
            public static final String UPDATE_MEASURE = "update measure";
        }

        /**
         * Screen names. Fields whose names end in an underscore, and also
         * EXERCISE_PERFORMANCE_DETAIL and ANAMNENSE_ID, end in " - " and take an appended detail;
         * the rest are complete names.
         */
        public static final class ScreenName {
            public static final String OPENING_VIDEO = "Opening Video Screen";
            public static final String LOGIN = "Login Screen";
            public static final String FORGOT_PASSWORD = "Forgot Password Screen";
            public static final String NEW_ACCOUNT = "New Account Screen";
            public static final String HOME = "Home Screen";
            public static final String MENU = "Menu Screen";
            public static final String USER_DASHBOARD = "User Dashboard Screen";
            public static final String FREE_CLASS_SEARCH = "Free Class Search";
            public static final String COLLECTIVE_CLASS = "Collective Class Screen";
            /**
             * Prefix use: COLLECTIVE_CLASS_CATEGORY_DETAILS_ + "Yoga" gives "Collective Class
             * Category Details - Yoga".
             */
            public static final String COLLECTIVE_CLASS_CATEGORY_DETAILS_ = "Collective Class Category Details - ";
            public static final String COLLECTIVE_CLASS_DETAILS_ = "Collective Class Details - ";
            public static final String RANKING = "Ranking Screen";
            public static final String ACHIEVEMENTS = "Achievements Screen";
            /**
             * As a prefix, ACHIEVEMENTS_DETAIL_ + "First Class" gives "Achievements Detail - First
             * Class".
             */
            public static final String ACHIEVEMENTS_DETAIL_ = "Achievements Detail - ";
            public static final String REST_PLAY_MODE = "Rest Play Mode Screen";
            public static final String LIST_MODE = "List Mode Screen";
            public static final String WEEKLY_TRAINING_TIME = "Weekly Training Time Screen";
            public static final String WEEKLY_CALORIC_EXPENDITURE = "Weekly Caloric Expenditure Screen";
            /**
             * EXERCISE_DETAIL_ + "Squat" gives "Exercise Detail - Squat".
             */
            public static final String EXERCISE_DETAIL_ = "Exercise Detail - ";
            public static final String PLAN_TYPES = "Plan Types Screen";
            public static final String ACCOUNTS = "Accounts Screen";
            public static final String FAQ = "FAQ Screen";
            public static final String FAQ_CANT_ACCESS_PREMIUM = "FAQ Cant Access Premium Screen";
            public static final String FAQ_SUPPORT_TICKET = "FAQ Support Ticket Screen";
            public static final String FAQ_FREE_CLASS_HANGING_VIDEO = "FAQ FreeClass Video Hanging Screen";
            public static final String FAQ_CANT_ACCESS_TRAINING = "FAQ Cant Access Training Screen";
            public static final String FAQ_CANCEL_PREMIUM = "FAQ Cancel Premium Screen";
            public static final String SETTINGS = "Settings Screen";
            public static final String TERMS_OF_USE = "Terms of Use Screen";
            public static final String TERMS_OF_CONTRACT = "Terms of Contract Screen";
            public static final String TERMS_OF_RESPONSABILITY = "Terms of Responsability Screen";
            public static final String FEEDBACK = "Feedback Screen";
            public static final String BASAL_METABOLIC_RATE = "Basal Metabolic Rate Screen";
            public static final String BODY_MASS_INDEX = "Body Mass Index Screen";
            public static final String RELATIONSHIP_WAIST_HIP = "Relationship Waist Hip Screen";
            public static final String QUABENEX_ABOUT = "QUABENEX About Screen";
            public static final String QUABENEX_METHODOLOGY = "QUABENEX Methodology Screen";
            public static final String USER_PROFILE = "User Profile Screen";
            public static final String EDIT_MY_PROFILE = "Edit My Profile Screen";
            public static final String EDIT_PASSWORD = "Edit Password Screen";
            public static final String EDIT_EMAIL = "Edit E-mail Screen";
            public static final String MEASUREMENTS_CHART = "Measurements Chart Screen";
            public static final String MEASUREMENTS_ARM_HELP = "Measurements Arm Help Screen";
            public static final String MEASUREMENTS_THIGH_HELP = "Measurements Thigh Help Screen";
            public static final String MEASUREMENTS_CHEST_HELP = "Measurements Chest Help Screen";
            public static final String MEASUREMENTS_WAIST_HELP = "Measclurements Waist Help Screen";
            public static final String MEASUREMENTS_HIP_HELP = "Measurements Hip Help Screen";
            /**
             * Holds the same text as MEASUREMENTS_CHART, so both names report as the same screen,
             * and the text has no trailing separator.
             */
            public static final String MEASUREMENTS_CHART_ = "Measurements Chart Screen";
            public static final String WORKOUT_SHEET = "Workout Sheet Screen";
            public static final String EQUIPMENT = "Equipment Screen";
            public static final String EXERCISE_PERFORMANCE = "Exercise Performance Screen";
            public static final String EXERCISE_PICKER = "Exercise Picker Screen";
            /**
             * The field name has no trailing underscore, but the value still ends in " - " and is
             * used as a prefix, like the underscored ones.
             */
            public static final String EXERCISE_PERFORMANCE_DETAIL = "Exercise Performance Detail Screen - ";
            /**
             * Also a prefix: ANAMNENSE_ID + 3 gives "Anamnense - 3". The spelling in the value is
             * kept exactly as written.
             */
            public static final String ANAMNENSE_ID = "Anamnense - ";
            public static final String ANAMNESE_INFO = "Anamnese Info Screen";
            public static final String OPENING = "Opening Screen";
            public static final String PLAY_MODE = "Play Mode Screen";
            public static final String PLAY_MODE_CARDIO = "Play Mode Cardio Screen";
            public static final String PLAY_MODE_FINISH = "Play Mode Finish Screen";
            public static final String LIST_MODE_FINISH = "List Mode Finish Screen";
            public static final String NOTE_INPUT = "Note Input Screen";
            public static final String MEASURE_HELP = "Measure Help Screen";
            public static final String MEASURE_INPUT = "Measure Input Screen";
            public static final String WEIGHT_INPUT = "Weight Input Screen";
            public static final String DISTANCE_INPUT = "Distance Input Screen";
            public static final String ENVIRONMENT = "Environment Screen";
            public static final String PARQ_INFOS_ABOUT_YOUR_HEALTH = "PAR-Q Infos About Your Health Screen";
            public static final String PERSONAL_TRAINER = "Personal Trainer Screen";
            public static final String HOME_PTO = "Home PTO Screen";
            /**
             * The modifier order public final static is the same as public static final.
             */
            public final static String VIDEO_COLLECTIVE_CLASSES_ = "Video Collective Classes - ";
            public static final String WARMINGUP = "WarmingUp Screen";
            public static final String OVERLOAD_DISCLAIMER = "Overload Disclaimer Screen";
            public static final String RELATIVE_STRENGTH_DISCLAIMER = "Relative Strength Disclaimer Screen";
            public static final String MUSIC_PLAYER = "Music Player Screen";
            public static final String WORKOUT_LOAD = "Workout Load Screen";
        }
    }

    /**
     * Groups the request code and token key for MyFitnessPal sign-in.
     */
    public static final class MyFitnessPall {
        /**
         * An int request code. The result for a request comes back with the same code, so it has
         * to stay unique among the codes one screen handles at a time.
         */
        public static final int REQUEST_CODE_MFP = 1;

        /**
         * The key name "access_token" under which a token is passed or stored.
         */
        public static final String ACCESS_TOKEN = "access_token";
    }

    /**
     * Questionnaire ids. GroupIds numbers each question group, AnswerIds lists the answer ids in
     * each group, and AnswerStrings holds text for the answers.
     */
    public static final class AnamneseIds {
        public static final class GroupIds {
            /**
             * Group numbers in use are 2, 3, 4, 6 and 7; 5 is not among them. The deeper indent on
             * OBJECTIVE has no effect on meaning.
             */
            public static final int FITNESS_LEVEL = 2;
            public static final int WEEKLY_TIME = 3;
            public static final int DAILY_TIME = 4;
                public static final int OBJECTIVE = 6;
            public static final int CARDIO = 7;
        }

        public static final class AnswerIds {
            /**
             * The answer ids run through the groups without gaps or overlap: 68–71, 72–78, 79–83,
             * 84–86 and 87–88, 21 ids in all, so each id belongs to exactly one group. The arrays
             * are final but their elements can be overwritten by any code.
             */
            public static final int[] FITNESS_LEVEL_ANSWERS = new int[] {
                68, 69, 70, 71
            };
            
            public static final int[] WEEKLY_TIME_ANSWERS = new int[] {
                72, 73, 74, 75, 76, 77, 78
            };
    
            public static final int[] DAILY_TIME_ANSWERS = new int[] {
                79, 80, 81, 82, 83
            };
            
            /**
             * The field name is spelled OBJECTTVE_ANSWERS; it holds ids 84, 85 and 86 for the
             * OBJECTIVE group.
             */
            public static final int[] OBJECTTVE_ANSWERS = new int[] {
                84, 85, 86
            };
    
            public static final int[] CARDIO_ANSWERS = new int[] {
                87, 88
            };
        }

		/**
		 * Each of the FITNESS_LEVEL, WEEKLY_TIME, OBJECTIVE and CARDIO string arrays has the same
		 * length as its id array (4, 7, 3 and 2), so positions line up. For example, id 70 sits at
		 * index 2 of FITNESS_LEVEL_ANSWERS and "adapted" sits at index 2 here.
		 */
		public static final class AnswerStrings {
			public static final String[] FITNESS_LEVEL_STRINGS = new String[] {
					"beginner", "intermediate", "adapted", "advanced"
			};

			/**
			 * Weekly answers are day counts kept as text "1" to "7"; Integer.parseInt is needed
			 * for arithmetic on them.
			 */
			public static final String[] WEEKLY_TIME_STRINGS = new String[] {
					"1", "2", "3", "4", "5", "6", "7"
			};

			/**
			 * Daily time choices are the texts "30", "45", "60" and "90", stored as Strings like
			 * the weekly counts.
			 */
			public static final String[] DAILY_TIME_STRINGS = new String[] {
					"30", "45", "60", "90"
			};

			public static final String[] OBJECTIVE_STRINGS = new String[] {
					"build muscle", "wellness and fitness", "lose weight"
			};

			/**
			 * Lowercase "yes" and "no", matching Analytics.Action YES and NO but not MixPanel's
			 * capitalised "Yes" and "No".
			 */
			public static final String[] CARDIO_STRINGS = new String[] {
					"yes", "no"
			};

		}
	}

    /**
     * Measurement settings: unit-system codes, flow names, conversion factors, an inch-fraction
     * table, measure type ids and date ranges.
     */
    public static final class Measure {

        public static final class System {
            /**
             * The unit systems are 1 and 2; neither uses 0, so an unset int is not mistaken for
             * either one.
             */
            public static final int INTERNATIONAL = 1;
            public static final int IMPERIAL = 2;
        }

        public static final class Flow {
            public static final String SIGNIN = "signin";
            public static final String ANAMNESE_WARN = "anamnese_warn";
            /**
             * Holds "personal", which is shorter than the field name; code matching flows has to
             * compare against this exact text.
             */
            public static final String PERSONAL_TRAINER_ONLINE = "personal";
        }

        /**
         * The pound, inch and foot factors are the exact definitional values, but a float keeps
         * about seven significant digits, so 0.45359236f is stored approximately. Worked numbers:
         * 150 lb × 0.45359236 ≈ 68.04 kg, 70 in × 0.0254 = 1.778 m, and 6 ft × 0.3048 = 1.8288 m.
         * Divide by the same factor to go back the other way.
         */
        public static final float CONVERSION_FACTOR_ONE_POUND_IN_KG = 0.45359236f;
        public static final float CONVERSION_FACTOR_ONE_INCH_TO_METERS = 0.0254f;
        public static final float CONVERSION_FACTOR_ONE_FOOT_IN_METERS = 0.3048f;
        /**
         * This factor is given to one decimal place, so 5 miles × 1.6 = 8.0 km, and 8 km / 1.6
         * gives back 5 miles.
         */
        public static final float CONVERSION_FACTOR_ONE_MILES_TO_KM = 1.6f;

        /**
         * Maps a count of sixteenths of an inch (0 to 15) to a pair: a float in centimetres and
         * the fraction shown as text. A key outside 0 to 15 is absent, so get returns null.
         */
        public static final Map<Integer, Map.Entry<Float, String>> INCH_GRADATION_MAP;

        static {
            // Filled in a local HashMap first and wrapped read-only at the end, so no code ever
            // sees a half-filled table.
            Map<Integer, Map.Entry<Float, String>> temp = new HashMap<Integer, Map.Entry<Float, String>>();
            // Each float is the key's sixteenths of an inch converted to centimetres and rounded
            // to one decimal. For key 8, 8/16 in × 2.54 = 1.27 cm, stored as 1.3; for key 15,
            // 15/16 in × 2.54 = 2.38125 cm, stored as 2.4.
            temp.put(0, new AbstractMap.SimpleEntry<>(0.0f, "0"));
            temp.put(1, new AbstractMap.SimpleEntry<>(0.2f, "1/16"));
            temp.put(2, new AbstractMap.SimpleEntry<>(0.3f, "1/8"));
            temp.put(3, new AbstractMap.SimpleEntry<>(0.5f, "3/16"));
            temp.put(4, new AbstractMap.SimpleEntry<>(0.6f, "1/4"));
            temp.put(5, new AbstractMap.SimpleEntry<>(0.8f, "5/16"));
            temp.put(6, new AbstractMap.SimpleEntry<>(1f, "3/8"));
            temp.put(7, new AbstractMap.SimpleEntry<>(1.1f, "7/16"));
            temp.put(8, new AbstractMap.SimpleEntry<>(1.3f, "1/2"));
            temp.put(9, new AbstractMap.SimpleEntry<>(1.4f, "9/16"));
            temp.put(10, new AbstractMap.SimpleEntry<>(1.6f, "5/8"));
            temp.put(11, new AbstractMap.SimpleEntry<>(1.7f, "11/16"));
            temp.put(12, new AbstractMap.SimpleEntry<>(1.9f, "6/8"));
            temp.put(13, new AbstractMap.SimpleEntry<>(2.1f, "13/16"));
            temp.put(14, new AbstractMap.SimpleEntry<>(2.2f, "7/8"));
            temp.put(15, new AbstractMap.SimpleEntry<>(2.4f, "15/16"));
            // unmodifiableMap returns a read-only view, so put or remove on INCH_GRADATION_MAP
            // throws UnsupportedOperationException. No other reference to temp survives this
            // block, so the contents cannot change afterwards.
            INCH_GRADATION_MAP = Collections.unmodifiableMap(temp);
        }

        /**
         * Measure kinds identified by the Strings "0" to "13", with GA_LABELS giving a label for
         * some of them.
         */
        public static final class Type {

            public static final String ARM = "0";
            public static final String CHEST = "1";
            public static final String WAIST = "2";
            public static final String THIGH = "3";
            public static final String HIP = "4";
            public static final String HEIGHT = "5";
            public static final String WEIGHT = "6";
            public static final String LEFT_ARM = "7";
            public static final String LEFT_THIGH = "8";
            public static final String LEG = "9";
            public static final String LEFT_LEG = "10";
            /**
             * DISTANCE, STEPS and JUMPS, ids "11" to "13", come after the last labelled id in
             * GA_LABELS.
             */
            public static final String DISTANCE = "11";
            public static final String STEPS = "12";
            public static final String JUMPS = "13";
            /**
             * Eleven labels, where index n belongs to the type whose id is "n" for ids 0 to 10:
             * ARM "0" is "arm" and LEFT_LEG "10" is "left_leg". Ids 11 to 13 have no slot, so
             * GA_LABELS[Integer.parseInt(DISTANCE)] would throw ArrayIndexOutOfBoundsException.
             */
            public static final String[] GA_LABELS = new String[] {
                "arm",
                "chest",
                "waist",
                "thigh",
                "hip",
                "height",
                "weight",
                "left_arm",
                "left_thigh",
                "leg",
                "left_leg"
            };
        }

        /**
         * Ranges are day counts kept as text: "7", "30", "90", "180" and "365".
         * Integer.parseInt(THREE_MONTHS) gives 90.
         */
        public static final class Range {

            public static final String SEVEN_DAYS = "7";
            public static final String ONE_MONTH = "30";
            public static final String THREE_MONTHS = "90";
            public static final String SIX_MONTHS = "180";
            public static final String LAST_YEAR = "365";
        }
    }

    /**
     * Achievement kinds and states are both stored as short Strings rather than ints or booleans.
     */
    public static final class Achievement {

        public static final class Type {

            /**
             * Type codes are "0" and "1", compared as text.
             */
            public static final String NORMAL = "0";
            public static final String SURPRISE = "1";
        }

        public static final class State {

            /**
             * States are the texts "false" and "true", so Boolean.parseBoolean(ACCOMPLISHED)
             * returns true. Any other text, including null, parses to false, the same as
             * NOT_ACCOMPLISHED.
             */
            public static final String NOT_ACCOMPLISHED = "false";
            public static final String ACCOMPLISHED = "true";
        }
    }

    /**
     * Free-class settings: a music repeat count, two saved-state keys, and limits on stored
     * downloads.
     */
    public static final class FreeClass {

        public static final int MUSIC_REPEAT_COUNT = 4;

        /**
         * Keys for values saved across a screen's saved-state round trip; the saving and the
         * restoring code have to use the same key text.
         */
        public static final String SAVED_STATE_SCREEN_FEEDBACK = "screenFeedbackState";
        public static final String SAVED_STATE_OPINION_FEEDBACK = "opinionFeedbackState";

        /**
         * A count limit of 5 stored downloads, which sits alongside the age limit below.
         */
        public static final int MAX_STORED_DOWNLOAD_COUNT = 5;
        /**
         * Worked out: 1000 × 60 × 60 × 24 = 86,400,000 ms a day, and × 20 gives 1,728,000,000.
         * That fits in an int (maximum 2,147,483,647), but 25 days would give 2,160,000,000 and
         * wrap negative, so raising the day count past 24 needs a long.
         */
        public static final int MAX_STORED_DOWNLOAD_TIME = 1000 * 60 * 60 * 24 * 20; // 20 * 24 hours
    }

    /**
     * Ranking kinds 0 to 2, numbered without gaps.
     */
    public static final class RankingType {

        public static final int CLASS_DONE_TYPE = 0;
        public static final int GENERAL_TYPE = 1;
        public static final int ACTIVITY_CLASS_DONE = 2;
    }

    /**
     * Sign-in providers numbered 0 to 4 without gaps; FACEBOOK takes 0, so an unset int reads as
     * that provider.
     */
    public static final class LogonProvider {

        public static final int FACEBOOK = 0;
        public static final int MY_FITNESS_PAL = 1;
        public static final int BODYTECH = 2;
        public static final int FORMULA = 3;
        public static final int GOOGLE = 4;
    }

    /**
     * User bounds and codes. AGE_DEFAULT of 18 lies inside AGE_MIN to AGE_MAX (16 to 99), so the
     * default always passes a range check on those bounds.
     */
    public static final class BTUser {

        public final static int AGE_MIN = 16;
        public final static int AGE_MAX = 99;
        public final static int AGE_DEFAULT = 18;
        /**
         * Gender is stored as the code "0" or "1", and MALE_STRING and FEMALE_STRING hold the
         * matching display words; code converting between them must keep 0 with Male and 1 with
         * Female.
         */
        public static final String MALE = "0";
        public static final String FEMALE = "1";
        public static final String MALE_STRING = "Male";
        public static final String FEMALE_STRING = "Female";
        public static final String NONE = "None";
    }

    /**
     * Opinion codes, their display words, and an array that looks up a word from a code.
     */
    public static final class Feedback {

        /**
         * Indexed by the parsed opinion code: OPINION_LABELS[Integer.parseInt(Opinion.HARD)] is
         * OPINION_LABELS[2], which is "Hard". The order matches both Opinion and
         * OpinionDescription, so reorder all three together.
         */
        public static final String[] OPINION_LABELS = new String[]{"Easy", "Medium", "Hard", "None"};

        public static final class Opinion {

            /**
             * Codes "0" to "3" are the indexes into OPINION_LABELS above.
             */
            public static final String EASY = "0";
            public static final String MEDIUM = "1";
            public static final String HARD = "2";
            public static final String NONE = "3";
        }

        public static final class OpinionDescription {

            /**
             * The same four words as OPINION_LABELS, given as named fields.
             */
            public static final String EASY = "Easy";
            public static final String MEDIUM = "Medium";
            public static final String HARD = "Hard";
            public static final String NONE = "None";
        }
    }

    /**
     * Two video kinds. ordinal() gives PREVIEW 0 and REGULAR 1, so reordering the constants
     * changes any stored or compared ordinal.
     */
    public enum VideoType
    {
        PREVIEW,
        REGULAR
    }

    /**
     * Content tags and area names; a tag or area is matched by its exact text.
     */
    public static final class GenericContent {

        public static final class Tag {

            /**
             * FREE_CLASSES_THUMBS holds "ONBOARD_HEADEROVERLAY_LIST", which is not derived from
             * the field name, so search by value when tracing where a tag is used.
             */
            public static final String FREE_CLASSES_DETAILS = "FREECLASSES_DETAIL_LIST";
            public static final String FREE_CLASSES_THUMBS = "ONBOARD_HEADEROVERLAY_LIST";
            public static final String TESTIMONIALS = "PROGRAM_TESTIMONIALS";

            public static final String WAIST_MEASURE = "HOME_WAISTMEASURE_MOBILE";
            public static final String ARM_MEASURE = "HOME_ARMMEASURE_MOBILE";
            public static final String THIGH_MEASURE = "HOME_THIGHMEASURE_MOBILE";
            public static final String CHEST_MEASURE = "HOME_CHESTMEASURE_MOBILE";
            public static final String HIP_MEASURE = "HOME_HIPMEASURE_MOBILE";
            public static final String LEG_MEASURE = "HOME_LEGMEASURE_MOBILE";
        }

        public static final class Area {

            public static final String ONBOARD = "OnBoard";
            public static final String FREE_CLASSES = "FreeClasses";
            /**
             * MEASURE_HELP holds "Home", the same text as Tag values' HOME_ prefix word, and it is
             * the area the measure tags above sit under.
             */
            public static final String MEASURE_HELP = "Home";
        }
    }

    /**
     * Font file names, matched exactly, including case and extension.
     */
    public static final class Fonts {

        public static final String ROBOTO_BOLD = "Roboto-Bold.ttf";
        public static final String ROBOTO_REGULAR = "Roboto-Regular.ttf";
        public static final String ROBOTO_CONDENSED_BOLD = "RobotoCondensed-Bold.ttf";
        public static final String ROBOTO_CONDENSED_REGULAR = "RobotoCondensed-Regular.ttf";

        public static final String EXO_2_BOLD = "Exo2-Bold.ttf";
        public static final String EXO_2_BOLD_ITALIC = "Exo2-BoldItalic.ttf";
        public static final String EXO_2_ITALIC = "Exo2-Italic.ttf";
        public static final String EXO_2_MEDIUM = "Exo2-Medium.ttf";
        public static final String EXO_2_REGULAR = "Exo2-Regular.ttf";
        public static final String EXO_2_SEMI_BOLD = "Exo2-SemiBold.ttf";
        public static final String EXO_2_SEMI_BOLD_ITALIC = "Exo2-SemiBoldItalic.ttf";

        public static final String EXO_BOLD = "Exo-Bold.ttf";
        public static final String EXO_BOLD_IT = "Exo-BoldIt.ttf";
        public static final String EXO_DEMIIT = "Exo-DemiIt.ttf";
        public static final String EXO_IT = "Exo-It.ttf";
        public static final String EXO_LIGHT = "Exo-Light.ttf";
        public static final String EXO_LIGHT_ITALIC = "Exo-LightIt.ttf";
        public static final String EXO_MEDIUM = "Exo-Medium.ttf";
        public static final String EXO_MEDIUM_ITALIC = "Exo-MediumIt.ttf";
        /**
         * This is the only font with a .otf extension; every other entry ends in .ttf.
         */
        public static final String EXO_SEMI_BOLD = "Exo-SemiBold.otf";
        public static final String EXO_REGULAR = "Exo-Regular.ttf";
        public static final String EXO_THIN = "Exo-Thin.ttf";
    }

    /**
     * Download markers. The invalid ids and the training status codes share the int space, so the
     * meaning of a value depends on which field it was read from.
     */
    public static final class Download {

        /**
         * Both invalid ids are -1. TRAINING_DOWNLOAD_ERROR below is also -1, so those three
         * compare equal as ints.
         */
        public static final int INVALID_VIDEO_ID = -1;
        public static final int INVALID_DOWNLOAD_ID = -1;
        public static final int STATUS_PENDING = 0;

        /**
         * -100 lies well outside the training status range of -1 to 4, so it cannot be mistaken
         * for a status.
         */
        public static final int ANDROID_DOWNLOAD_PROVIDER_DISABLED = -100;

        /**
         * Training statuses run from -1 to 4 in order: error, none, pending, progress, canceled,
         * completed. NONE is 0, so an unset int reads as no download.
         */
        public static final int TRAINING_DOWNLOAD_ERROR = -1;
        public static final int TRAINING_DOWNLOAD_NONE = 0;
        public static final int TRAINING_DOWNLOAD_PENDING = 1;
        public static final int TRAINING_DOWNLOAD_PROGRESS = 2;
        public static final int TRAINING_DOWNLOAD_CANCELED = 3;
        public static final int TRAINING_DOWNLOAD_COMPLETED = 4;
    }

    public static final class ContentType {

        /**
         * The media type text for JSON bodies.
         */
        public static final String JSON_TYPE = "application/json";
    }

    /**
     * Preference keys. Stored values are found by exact key text, so renaming a key leaves earlier
     * data under the old name, where it is no longer read.
     */
    public static final class SharedPreferencesData {

        public static final String KEY_APP_LANGUAGE = "app_language";
        public static final String KEY_APP_TOKEN = "app_token";
        public static final String KEY_APP_TOKEN_TIMESTAMP = "app_token_timestamp";
        public static final String KEY_EXERCISE_PREVIEW_DIALOG_ACK = "exercise_preview_dialog_ack";
        public static final String KEY_FREECLASSES_LANGUAGES = "free_classes_languages";
        public static final String KEY_INTRODUCTION_SOUND_CONTROL = "introduction_sound_control";
        /**
         * A few keys use other casings, for example "NeedToAnswerParQ",
         * "TIMETABLE_LAST_FETCHED_FROM_SERVER" and "KEY_FLOW_MANAGER_ORIGINAL_INTENT"; keys are
         * case-sensitive, so write them exactly as given.
         */
        public static final String KEY_NEED_PARQ = "NeedToAnswerParQ";
        public static final String KEY_SESSION_TOKEN = "session_token";
        public static final String KEY_SESSION_TOKEN_TIMESTAMP = "session_token_timestamp";
        public static final String KEY_SHOULD_SHOW_FREECLASSES_LANGUAGES_WARNING = "should_show_free_classes_languages_warning";
        public static final String KEY_SHOW_EXERCISE_PREVIEW = "show_exercise_preview";
        public static final String KEY_SHOW_WARMUP_ADVISE = "show_warmup_advise";
        public static final String KEY_SHOW_WORKOUT_LOAD_ADVISE = "show_load_advise";
        public static final String KEY_STATUS_TRAINING_DOWNLOAD = "status_training_download";
        public static final String KEY_TIMETABLE_LAST_FETCHED_FROM_SERVER = "TIMETABLE_LAST_FETCHED_FROM_SERVER";
        public static final String KEY_TRAINING_IN_PROGRESS = "training_in_progress";
        /**
         * "secure_prefs" is a store name rather than an entry key inside a store, unlike most
         * fields here.
         */
        public static final String SECURE_PREFERENCES = "secure_prefs";
        public static final String DEVICE_UNIQUE_ID = "device_unique_id";
        public static final String KEY_MEASUREMENT_SYSTEM = "measurement_system";
        public static final String APP_VERSION = "app_version";
        public static final String GCM_REG_ID = "gcm_reg_id";
        public static final String ENVIRONMENT = "environment";
        public static final String KEY_USED_FREE_CLASS_OR_PTO = "used_free_class_or_pto";
        public static final String KEY_FLOW_MANAGER_ORIGINAL_INTENT = "KEY_FLOW_MANAGER_ORIGINAL_INTENT";
        /**
         * The stored key "is_download_over_cellular_network_allowed" is longer than the field name
         * suggests; write the value exactly as given.
         */
        public static final String KEY_DOWNLOAD_OVER_CELLULAR_NETWORK_ALLOWED = "is_download_over_cellular_network_allowed";
    }

    /**
     * Error codes. The server codes are HTTP statuses, and several names share one number, so the
     * number alone does not tell which error occurred.
     */
    public static final class ErrorCode {

        // These values comes from the server
        public static final int GENERIC = 400;
        /**
         * FORMULA, BT and MFP user-already-associated, EMAIL_CONFIRMATION, IS_PREMIUM_ALREADY,
         * EXPIRED_COUPON, TRAINING_NOT_GENERATED_ERROR, COMMENTARY_LIMIT_EXCEEDED,
         * NO_EXERCISES_TO_REPLACE_FOUND and NOT_TIM_USER all equal 412. A switch cannot list two
         * of them as separate cases, because duplicate case labels do not compile; callers need
         * another detail to tell them apart.
         */
        public static final int FORMULA_USER_ALREADY_ASSOCIATED_ERROR = 412;
        public static final int BT_USER_ALREADY_ASSOCIATED_ERROR = 412;
        public static final int MFP_USER_ALREADY_ASSOCIATED_ERROR = 412;
        public static final int EMAIL_CONFIRMATION = 412;
    public static final int IS_PREMIUM_ALREADY = 412;
    /**
     * 409 is used by this name only.
     */
    public static final int PRODUCT_OWNED_BY_OTHER_USER = 409;
    public static final int EXPIRED_COUPON = 412;

        public static final int TRAINING_NOT_GENERATED_ERROR = 412;

        /**
         * Equal to GENERIC (400), so a 400 response matches both names.
         */
        public static final int BODYTECH_FORMULA_INVALID_DATA = 400;

        // These values are used only in app's code
        public static final int CONNECTION_TIMEOUT_ERROR = 7001;
        /**
         * The app-only codes 7000 to 7003 sit above the three-digit HTTP status range, so they
         * never clash with a code returned by the server.
         */
        public static final int GENERIC_CONNECTION_ERROR = 7000;
        public static final int INTERNAL_ERROR = 7003;
        public static final int NO_CONNECTION_AVAILABLE = 7002;

        // Comment service error
        public static final int COMMENTARY_LIMIT_EXCEEDED = 412;

        /**
         * 426 is the only code of its value here, so a check against it cannot be confused with
         * another name.
         */
        public static final int UPGRADE_REQUIRED = 426;

        public static final int NO_EXERCISES_TO_REPLACE_FOUND = 412;
        
        //Error 412
        public static final int NOT_TIM_USER = 412;        
    }

    /**
     * Share kinds. Each free-class feedback id equals its base id plus 8: ABDONMINAL 1 becomes 9,
     * and BALLET_FITNESS 6 becomes 14.
     */
    public static final class Share {

        public static final int FREECLASS_ABDONMINAL = 1;
        public static final int FREECLASS_WORKOUT = 2;
        public static final int FREECLASS_PILATES = 3;
        public static final int FREECLASS_DANCE = 4;
        public static final int FREECLASS_YOGA = 5;
        public static final int FREECLASS_BALLET_FITNESS = 6;
        /**
         * PTO (7) and PROGRAMAS (8) have no FEEDBACK counterpart; the feedback ids start at 9.
         */
        public static final int PTO = 7;
        public static final int PROGRAMAS = 8;

        //
        // Feedback
        //
        public static final int FREECLASS_ABDONMINAL_FEEDBACK = 9;
        /**
         * Following the +8 rule: WORKOUT 2 becomes 10, PILATES 3 becomes 11, DANCE 4 becomes 12
         * and YOGA 5 becomes 13.
         */
        public static final int FREECLASS_WORKOUT_FEEDBACK = 10;
        public static final int FREECLASS_PILATES_FEEDBACK = 11;
        public static final int FREECLASS_DANCE_FEEDBACK = 12;
        public static final int FREECLASS_YOGA_FEEDBACK = 13;
        public static final int FREECLASS_BALLET_FITNESS_FEEDBACK = 14;
    }

    /**
     * Keys for extras passed between screens, plus one result code. The sender and the receiver
     * must use the same key text.
     */
    public static final class Intent {

        public static final String EXTRA_SHARE_TYPE = "share";
        public static final String EXTRA_SHARE_CLASS_NAME = "share_class_name";
        public static final String EXTRA_SHARE_CLASS_TEACHER = "share_class_teacher";
        public static final String EXTRA_PROGRAM_FLOW = "program_flow";
        public static final String EXTRA_PROGRAM_ID = "program_id";
        public static final String EXTRA_PERSONAL_TRAINER_FLOW = "personal_trainer_flow";

        // Extra values
        public static final String EXTRA_EXERCISE_ID = "available_language";
        public static final String EXTRA_AD_WATERMARK_URL = "class_ad_watermark_url";
        public static final String EXTRA_PERMISSION_REQUEST = "permission_request";
        /**
         * Uses the same key, "available_language", as EXTRA_EXERCISE_ID above. A single extras
         * bundle keeps only the value put last under that key, so the two cannot travel together.
         */
        public static final String EXTRA_AVAILABLE_LANGUAGE = "available_language";
        /**
         * EXTRA_MEDIA_ID's key text is "video_id", which is not derived from the field name.
         */
        public static final String EXTRA_MEDIA_ID = "video_id";
        public static final String EXTRA_FORCE_UPDATE_FEEDS = "force_update_feeds";
        public static final String EXTRA_FORCE_UPDATE_RANKING = "force_update_ranking";
        public static final String EXTRA_FORCE_UPDATE_ACHIEVEMENTS = "force_update_achievements";
        public static final String EXTRA_REQUESTED_ORIENTATION = "requested_orientation";
        public static final String EXTRA_REFERRER = "referrer";
        public static final String EXTRA_SHOW_EQUIPMENTS_FROM_SETTINGS = "equipments_settings";
        public static final String EXTRA_MEASURE_HELP = "measure_help";
        public static final String EXTRA_MEASURE_FLOW = "measure_flow";
        public static final String EXTRA_CLASS_CATEGORY_INFORMATION = "class_category_information";
        public static final String EXTRA_PROGRAM = "program";
        public static final String EXTRA_SHARE_DATA = "share_data";
        public static final String EXTRA_ACHIEVEMENT_DETAIL = "achievement_detail";
        public static final String EXTRA_SELECTED_INSTALLMENT = "selected_installment";

        public static final String EXTRA_VIDEO_URL = "video_url";
        public static final String EXTRA_VIDEO_BLUR_BACKGROUND = "video_blur_background";
        public static final String EXTRA_VIDEO_SKIP = "video_skip";
        public static final String EXTRA_DO_ANIMATION = "do_animation";

        public static final String EXTRA_EXERCISE = "exercise";
        public static final String EXTRA_SERIE = "serie";

        public static final String EXTRA_CLASS_INFORMATION = "class_information";
        public static final String EXTRA_CLASS_INFORMATION_ID = "class_information_id";
        public static final String EXTRA_CLASS_TEACHER_INFORMATION = "class_teacher_information";
        public static final String EXTRA_PROFILE_TAB = "profile_tab";
        public static final String EXTRA_ANALYTICS_CATEGORY = "analytics_category";
        public static final String EXTRA_ANALYTICS_ACTION = "analytics_action";
        public static final String EXTRA_ANALYTICS_LABEL = "analytics_label";
        public static final String EXTRA_FEEDBACK = "feedback";
        /**
         * The key "exercise_id" differs from EXTRA_EXERCISE_ID, whose key is "available_language".
         */
        public static final String EXTRA_FEEDBACK_EXERCISE_ID = "exercise_id";
        public static final String EXTRA_FEEDBACK_EXERCISE_NAME = "exercise_name";
        public static final String EXTRA_FEEDBACK_EXERCISE_SEQUENCE = "exercise_sequence";
        public static final String EXTRA_FEEDBACK_EXERCISE_SIZE = "exercise_size";
        public static final String EXTRA_FEEDBACK_HAS_OVERLOAD = "has_overload";

        /**
         * A result code of 69, returned by a finished screen and checked by the caller; both sides
         * must use this same int.
         */
        public static final int FEEDBACK_RESULT_CODE = 69;
        public static final String EXTRA_UPDATED_FAVORITE_CLASS_INFORMATION = "favorite_class_information";
    }
    
    /**
     * Localytics event names and attributes, a session timeout, a few int slots, and deep-link
     * pieces.
     */
    public static final class LocalyticsTags {

        /**
         * 300 seconds is five minutes; an API that wants milliseconds would need 300 × 1000 =
         * 300,000.
         */
        public static final int LOCALYTICS_SESSION_TIMEOUT = 300; // timeout in seconds

        public static final String HOME = "Home";
        public static final String LOGIN = "Login";
        public static final String ACTION = "Action";
        public static final String GROUP_CLASSES_INSTRUCTOR = "Group Classes Instructors";
        public static final String GROUP_CLASSES_CATEGORY = "Group Classes Category";
        public static final String GROUP_CLASS_DETAILS = "Group Class Details";
        public static final String GROUP_CLASS_LIST = "Group Class List";
        public static final String GROUP_CLASS_PLAY = "Group Class Play";
        public static final String GROUP_CLASS_FAVORITE_LIST = "Group Class Favorite List";
        public static final String ACHIEVEMENTS = "Achievements";
        public static final String NEW_TRAINING_REQUEST = "New Training Request";
        public static final String TRAINING_INSTALLMENTS = "Training Installments";
        public static final String TEACHER_REGISTRATION = "Teacher Registration";
        public static final String VIDEO_SCREEN = "Video Screen";

        public static final String PROGRESS = "Progresso";

        public static final String PTO_STARTED = "PTO Started";
        public static final String PTO_STOPPED = "PTO Stopped";
        public static final String PTO_EXERCISES_LIST = "PTO Exercises List";
        public static final String PTO_EXERCISE_LIST_ACCESSED = "PTO Exercise List Accessed";
        public static final String PTO_PLAY_MODE = "PTO Play Mode";

        public static final String PLANS = "Plans";
        public static final String NOTE_VIEWED = "Note Viewed";
        public static final String NOTE_CREATED = "Note Created";

        public static final String HELP_DETAILS = "Help Details";
        public static final String SUBSCRIPTION_PURCHASED = "Subscription Purchased";
        public static final String SUBSCRIPTION_RESTORED = "Subscription Restored";
        public static final String SUBSCRIBE = "Subscribe";
        public static final String REGISTER = "Register";
        public static final String ANAMNESIS = "Anamnesis";
        public static final String ANAMNESIS_FULFILLED = "Anamnesis Fulfilled";
        public static final String NEW_VALUE = "New Value";
        public static final String OLD_VALUE = "Old Value";
        public static final String PARQ = "Parq";
        public static final String SETTINGS = "Settings";
        /**
         * Holds the same "Achievements" text as ACHIEVEMENTS above, so events sent under either
         * name look the same.
         */
        public static final String ACHIEVEMENTS_SCREEN = "Achievements";
        public static final String PTO_WARMUP = "PTO Warmup";
        public static final String PTO_LOAD_TIP = "PTO Load Tip";
        public static final String PTO_EXERCISE_PREVIEW_WATCHED = "PTO Exercise Preview Watched";
        public static final String PTO_VIDEO_TUTORIAL_WATCHED = "PTO Video Tutorial Watched";
        public static final String EXERCISE_PROGRESS = "Exercise Progress";
        public static final String MUSIC_PLAYER_VIEW = "Music Player View";
        public static final String MUSIC_SOURCE = "Music Source";
        public static final String EXERCISE_FEEDBACK = "Exercise Feedback";
        public static final String EXERCISE_REPLACEMENT = "Exercise Replacement";
        public static final String FROM_EXERCISES_LIST = "From Exercises List";
        public static final String PTO_MUSIC_PLAYER_VIEWED = "PTO Music Player Viewed";
        public static final String PTO_MUSIC_PLAYER_PLAYED = "PTO Music Player Played";
        public static final String PTO_POCKET_MODE = "PTO Pocket Mode";
        public static final String PTO_HOME = "PTO Home";
        public static final String SERIE = "Serie";
        /**
         * The unit is part of the attribute name, so "Calories (kcal)" must be written exactly,
         * brackets included.
         */
        public static final String CALORIES = "Calories (kcal)";

        //
        // User's account information
        //
        public static final String NAME = "Name";
        public static final String BIRTHDATE = "Birthdate";
        public static final String MAIN_GOAL = "Main Goal";
        public static final String GENDER = "Gender";
        public static final String MUSCLE_GROUPS = "Muscle Groups";
        public static final String LEVEL = "Level";
        public static final String HEIGHT = "Height";
        public static final String WEIGHT = "Weight";
        public static final String DISCOUNT = "Discount %";
        public static final String COUPON_USED = "Coupon Used";
        public static final String COUPON_PARTNER = "Coupon Partner";
        public static final String NUMBER_OF_FRIENDS = "Number of Friends";
        //
        // Benchmark data
        //
        public static final String CURRENT_HEIGHT = "Current Height (cm)";
        /**
         * Like the other CURRENT_ attributes, the unit appears in the name text, for example
         * "(Kg)" here and "(cm)" for girths.
         */
        public static final String CURRENT_WEIGHT = "Current Weight (Kg)";
        public static final String CURRENT_WHR = "Current WHR";
        public static final String CURRENT_BMI = "Current BMI (kg/m2)";
        public static final String CURRENT_CHEST = "Current Chest (cm)";
        public static final String CURRENT_RIGHT_ARM = "Current Right Arm (cm)";
        public static final String CURRENT_LEFT_ARM = "Current Left Arm (cm)";
        public static final String CURRENT_RIGHT_THIGH = "Current Right Thigh (cm)";
        public static final String CURRENT_LEFT_THIGH = "Current Left Thigh (cm)";

        public static final String CURRENT_HIP = "Current Hip (cm)";
        public static final String CURRENT_WAIST = "Current Waist (cm)";
        public static final String CURRENT_RIGHT_LEG = "Current Right Leg (cm)";
        public static final String CURRENT_LEFT_LEG = "Current Left Leg (cm)";

        public static final String GROUP_CLASS_DOWNLOADED = "Group Class Downloaded";
        public static final String GROUP_CLASS_FAVORITED = "Group Class Favorited";
        public static final String GROUP_CLASS_SCHEDULE = "Group Class Schedule";
        public static final String GROUP_CLASS_CONCLUSION_SHARED = "Group Class Conclusion Shared";
        public static final String PTO_CONCLUSION_SHARED = "PTO Conclusion Shared";
        public static final String ENVIRONMENT_CHANGED = "Environment Changed";
        public static final String EXERCISE_PREVIEW = "Exercise Preview";
        public static final String PTO_ENVIRONMENT_SELECTION = "PTO Environment Selection";
        public static final String PTO_EQUIPMENT_SELECTION = "PTO Equipment Selection";
        public static final String EQUIPMENT_SELECTED = "Equipment Selected";
        public static final String GROUP_CLASS_RANKING = "Group Class Ranking";

        public static final String EXERCISE_NAME = "Exercise Name";
        public static final String EXERCISE_CODE = "Exercise Code";

        public static final String MY_MEASURES = "My Measures";
        public static final String ACCOUNT_CREATED = "Account Created";
        public static final String PROFILE_UPDATED = "Profile Updated";

        //
        // Group Class Feedback
        //
        public static final String TYPE = "Type";
        /**
         * Rating and Performance are separate attribute names; a feedback event can carry both.
         */
        public static final String RATING = "Rating";
        public static final String PERFORMANCE = "Performance";
        public static final String PERCENTAGE_COMLPETED = "Percentage Completed";
        public static final String NUMBER_OF_REPLACED_EXERCISES = "Number of Replaced Exercises";
        public static final String NUMBER_OF_DEACTIVATED_EXERCISES = "Number of Deactivated Exercises";
        public static final String EXERCISE_NOTE_VIEW = "Exercise Note View";
        public static final String NOTE = "Note";

        //
        // Group Class History
        //
        public static final String TOTAL_DURATION = "Total Duration (min)";
        /**
         * Both durations are labelled in minutes, so values sent with them should be minutes too.
         */
        public static final String COMPLETED_DURATION = "Completed Duration (min)";

        public static final String PTO_COMPLETED = "PTO Completed";
        public static final String TOTAL_WEIGHT = "Total Weight";
        public static final String INSTRUCTOR = "Instructor";
        public static final String CHANNEL = "Channel";
        public static final String GROUP_CLASS_FEEDBACK = "Group Class Feedback";
        public static final String BASIC_SET_ONLY = "Basic Set Only";
        public static final String APP = "App";

        //
        // Anamneses History
        //
        public static final String APP_CONNECTED = "App Connected";
        public static final String FITNESS_LEVEL = "Fitness Level";
        /**
         * The attribute text "Environment" matches MixPanel.ENVIRONMENT exactly.
         */
        public static final String ENVIRONMENT = "Environment";
        public static final String TOTAL_NUMBER_REPETITIONS = "Total Number Repetitions";
        public static final String DAYS_IN_THE_WEEK = "Days in the Week";
        public static final String AVAILABLE_TIME = "Available Time";
        public static final String GOALS = "Goals";
        public static final String TRAINING_FEEDBACK = "Training Feedback";
        public static final String CARDIO_EXERCISE = "Cardio Exercise";

        /**
         * IMC and RCQ are attribute names kept as written.
         */
        public static final String IMC = "IMC";
        public static final String RCQ = "RCQ";

        //
        // Last measures
        //
        public static final String LAST_WEIGHT_UPDATED_DATE = "Last Weight Updated Date";
        public static final String LAST_WHR_UPDATED_DATE = "Last WHR Updated Date";
        public static final String LAST_BMI_UPDATED_DATE = "Last BMI Updated Date";
        public static final String LAST_HEIGHT_UPDATED_DATE = "Last Height Updated Date";
        public static final String LAST_RIGHT_ARM_UPDATED_DATE = "Last Right Arm Updated Date";
        public static final String LAST_LEFT_ARM_UPDATED_DATE = "Last Left Arm Updated Date";
        public static final String LAST_CHEST_UPDATED_DATE = "Last Chest Updated Date";
        public static final String LAST_RIGHT_THIGH_UPDATED_DATE = "Last Right Thigh Updated Date";
        public static final String LAST_LEFT_THIGH_UPDATED_DATE = "Last Left Thigh Updated Date";

        public static final String LAST_HIP_UPDATED_DATE = "Last Hip Updated Date";
        public static final String LAST_WAIST_UPDATED_DATE = "Last Waist Updated Date";
        public static final String LAST_RIGHT_LEG_UPDATED_DATE = "Last Right Leg Updated Date";
        public static final String LAST_LEFT_LEG_UPDATED_DATE = "Last Left Leg Updated Date";

        public static final String LAST_GROUP_CLASS_COMPLETED_DATE = "Last Group Class Completed Date";

        public static final String PAID_SUBSCRIBER = "Paid Subscriber";
        public static final String CUSTOMER_ID = "Customer Id";
        public static final String CURRENT_SUBSCRIPTION_STARTED = "Current Subscription Started";
        public static final String CURRENT_SUBSCRIPTION_ENDED = "Current Subscription Ended";
        public static final String CURRENT_INSTALLMENT = "Current Installment";
        public static final String MAX_SESSIONS = "Max Sessions";
        public static final String CURRENT_SESSION = "Current Session";

        public static final String HELP = "Help";
        public static final String HELP_ARTICLE_VIEWED = "Help Article Viewed";
        public static final String TIMES_WEEKLY_USER_WORKOUT = "Times Weekly User Workout";
        public static final String USERS_WORKOUT_LOCATION = "User's Workout Location";
        public static final String USER_WORKOUT_DURATION = "User's Workout Duration (min)";
        /**
         * "ll" is also the leading part of DEEP_LINK_URL's "ll_deep_link_url".
         */
        public static final String MESSAGE_TYPE_LOCALYTICS = "ll";

        public static final String START_HOUR = "Start Hour";
        public static final String START_MINUTE = "Start Minute";
        public static final String END_HOUR = "End Hour";
        public static final String END_MINUTE = "End Minute";

        public static final String LAST_PTO_COMPLETED_DATE = "Last PTO Completed Date";

        /**
         * AGE, APP_LANGUAGE and USE_MOBILE_NETWORK are ints among String tags. Their values 2, 4
         * and 3 are distinct but not declared in order.
         */
        public static final int AGE = 2;
        public static final int APP_LANGUAGE = 4;
        public static final int USE_MOBILE_NETWORK = 3;

        /**
         * The fixed text "N/A" is sent as a value in place of real data.
         */
        public static final String NOT_AVAILABLE = "N/A";

        public static final String DEEP_LINK_URL = "ll_deep_link_url";

        public static final String FROM = "From";
        public static final String TO = "To";

        /**
         * "monthly" and "yearly" differ from Analytics.Action PURCHASE_MONTHLY and PURCHASE_YEARLY
         * ("mensal", "anual").
         */
        public static final String DIRECT_PURCHASE_MONTHLY = "monthly";
        public static final String DIRECT_PURCHASE_YEARLY = "yearly";

        /**
         * Deep-link hosts are lowercase words and are compared as exact text.
         */
        public static final String DEEP_LINK_HOST_PURCHASE = "purchase";
        public static final String DEEP_LINK_HOST_PLANS = "plans";
        public static final String DEEP_LINK_HOST_ACTIVITY = "activity";
        public static final String DEEP_LINK_HOST_PTO = "pto";

        /**
         * Four event names at indexes 0 to 3. The brackets after the name declare the same
         * String[] type as brackets after String, and the elements can be overwritten by any code.
         */
        public static final String GROUP_CLASS_EVENTS[] = {
                "Group Class Started",
                "Group Class Stopped",
                "Group Class Completed",
                "Group Class Feedback Sent"
        };
    }

    /**
     * AppsFlyer event names in lowercase words joined by underscores, compared as exact text.
     */
    public static final class AppsFlyerTags {

        public static final String HOME = "home";
        public static final String BY_ACTIVITY = "by_activity";
        public static final String BY_ACTIVITY_AND_PRESENTER = "by_activity_and_presenter";
        public static final String BY_FAVORITE = "by_favorite";
        public static final String NAVIGATION_DRAWER = "navigation_drawer";
        public static final String MY_PROFILE = "my_profile";
        public static final String PURCHASE = "purchase";
        public static final String VIDEO_PLAYER = "video_player";

        /**
         * The value "anamnesese_answered" is spelled differently from the field name; match the
         * value as written.
         */
        public static final String ANAMNESE_ANSWERED = "anamnesese_answered";
        public static final String NOTIFICATION_NOT_ENOUGH_SPACE = "notification_not_enough_space";
        public static final String NOTIFICATION_PAYMENT_FAILED = "notification_payment_failed";
        public static final String NOTIFICATION_SUBSCRIPTION_EXPIRED = "notification_subscription_expired";
        public static final String NOTIFICATION_TRAINING_READY = "notification_training_ready";
        public static final String NOTIFICATION_TRIAL_EXPIRING = "notification_trial_expiring";
        public static final String FAQ = "faq";
        public static final String EQUIPMENT_CONFIG = "equipment_config";

    }
}
