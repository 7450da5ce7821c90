/*
 * Names the parameters that analytics events can carry, each paired with its string key in the
 * package-private key field. PARTNER's key is "coupon_partner", not "partner".
 */
package analytics.events;

enum EventParam {
    TITLE("title"),
    NAME("name"),
    CATEGORY("category"),
    ENVIRONMENT("environment"),
    CURRENT_INSTALLMENT("current_installment"),
    CURRENT_SESSION("current_session"),
    MAX_SESSION("max_session"),
    TYPE("type"),
    COUPON_USED("coupon_used"),
    CHECKED("checked"),
    SOURCE("source"),
    CHOICE("choice"),
    DAY_NUMBER("day_number"),
    STEP_TITLE("step_title"),
    STEP_TYPE("step_type"),
    TOTAL_DURATION("total_duration"),
    INSTRUCTOR("instructor"),
    PRICE("price"),
    PARTNER("coupon_partner");

    final String key;

    EventParam(String param) {
        this.key = param;
    }
}
