/*
 * Holds an action kind and its description, built either from explicit values or from a JSON
 * object whose "identifier" string is mapped to an ActionType by the enum's short codes. Unknown
 * or absent identifiers fall back to NO_ACTION.
 */
package app.model2;

import org.json.JSONObject;

/**
 * Class of Action Class
 */
public class Action {

    //region Private Members
    private String description;
    private ActionType type;
    //endregion

    //region Enum of ActionType
    public enum ActionType {
        NO_ACTION("NOACTN"),
        GROUP_CLASS("GPCLSS"),
        PTO("PTRONL"),
        MY_PROFILE("MYPRFL"),
        EXTERNAL_LINK("LNKEXT"),
        EXTERNAL_VIDEO("VIDEXT"),
        PLANS_PRICES("PLANPRICES"),
        CHALLENGES("CHLLNG"),
        LIVE_CLASS("LVCLSS");

        private final String identifier;

        ActionType(String identifier) {
            this.identifier = identifier;
        }

        /**
         * Scans all constants in declaration order, comparing the stored code. A code that matches
         * none, including null, returns NO_ACTION rather than throwing.
         */
        public static ActionType fromIdentifier(String identifier) {
            for (ActionType type : values()) {
                if (type.identifier.equals(identifier)) return type;
            }
            return NO_ACTION;
        }
    }
    //endregion

    //region Constructor
    public Action(ActionType type, String description) {
        this.type = type;
        this.description = description;
    }
    public Action(JSONObject jsonObject) {
        // A null object leaves both type and description null, so getType() can then return null
        // rather than NO_ACTION.
        if (jsonObject == null) return;

        type = ActionType.fromIdentifier(jsonObject.optString("identifier"));
        description = jsonObject.optString("description");
    }
    //endregion

    //region Getter
    public ActionType getType() {
        return type;
    }
    //endregion

}
