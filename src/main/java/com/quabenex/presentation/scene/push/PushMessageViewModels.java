/*
 * Gson targets for the JSON under a push's default key. The payload is shaped as an alert holding
 * a tag and an extra object.
 */
package com.quabenex.presentation.scene.push;

public class PushMessageViewModels {
    public class Extra {
        public String endPoint;
        public String title;
        public String body;
        public String class_id;
    }
    public class Alert {
        public Extra extra;
        public String tag;
    }

    public class PushMessageAlert {
        Alert alert;
    }

    public class Message {
        public Alert alert;
    }
}
