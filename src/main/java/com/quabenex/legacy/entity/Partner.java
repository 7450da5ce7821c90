/*
 * Models a partner loaded either from a JSON object or from a database cursor, plus the display
 * and behaviour flags that depend on which partner it is. Both constructors fill the data fields
 * and then call applyBusinessRules, which sets the flags from the partner's name, its Unimed
 * purpose and its type. The flags start at their field defaults and the rules mostly only turn
 * them on, except the two subscription and account flags, which start true and can only be turned
 * off. Equality looks at the identifying and visual data, not at the flags.
 */
package com.quabenex.legacy.entity;

import android.database.Cursor;

import org.json.JSONObject;

import app.log.ApiUrls;

/**
 * <p> Entidade para armazenamento dos parceiros </p>
 */
public class Partner {

    /**
     * Values of partnerType. A JSON object without a Type key yields 0, which is PARTNER_TYPE_SMS.
     */
    public final static int PARTNER_TYPE_SMS = 0;
    public final static int PARTNER_TYPE_COUPON = 1;
    public final static int PARTNER_TYPE_UNIMED = 3;

    /**
     * JSON keys read by the JSON constructor. Lookups are case-sensitive, so "id" would not match
     * "Id".
     */
    public final static String KEY_PARTNER_ID = "Id";
    public final static String KEY_NAME = "Name";
    public final static String KEY_IMAGE = "Image";
    public final static String KEY_BACKGROUND_IMAGE = "BackgroundImage";
    public static final String KEY_TABLET_BACKGROUND_IMAGE = "TabletBackgroundImage";
    public final static String KEY_LIGHT_COLOR = "LightColor";
    public final static String KEY_DARK_COLOR = "DarkColor";
    public final static String KEY_TYPE = "Type";
    public final static String KEY_PURPOSE_UNIMED = "PurposeUnimed";

    public static final String JSON_ARRAY_NAME = "Partners";
    public static final String JSON_UNIMED_KEY = "unimedToken";
    public static final String JSON_COUPON_KEY = "coupon_string";

    //Partner names
    public static final String PARTNER_VIVO = "VIVO";
    public static final String PARTNER_OI = "OI";
    public static final String PARTNER_CLARO = "CLARO";
    public static final String PARTNER_MASTERCARD = "MASTERCARD";
    public static final String PARTNER_TIM = "TIM";

    /**
     * Identificação do parceiro
     */
    public int partnerId;

    /**
     * Tipo de parceiro
     *
     * @see #PARTNER_TYPE_SMS
     * @see #PARTNER_TYPE_COUPON
     * @see #PARTNER_TYPE_UNIMED
     */
    public int partnerType;

    /**
     * Status do produto do parceiro.
     */
    public int productStatus;

    /**
     * Nome do parceiro
     */
    public String name;

    /**
     * URL da imagem.
     */
    public String image;

    /**
     * URL da imagem do background
     */
    public String backgroundImage;

    /**
     * URL of the tablet background image. Compared and printed like backgroundImage.
     */
    public String tabletBackgroundImage;

    /**
     * Cor clara do tema do parceiro
     */
    public String lightColor;

    /**
     * Cor escura do tema do parceiro
     */
    public String darkColor;

    /**
     * Parceiro possui termos de uso personalizados
     */
    public boolean hasCustomTermsOfUser = false;

    /**
     * Mostrar o dialog de saldo quando o usuário estiver com o status de OutOfCredit
     */
    public boolean needShowDialogOutOfCredit = false;

    /**
     * Flag para bloquear aulas grátis
     */
    public boolean blockFreeClassIfCanceledPartner = false;

    /**
     * Mostra a tela de erro específica para usuários TIM
     */
    public boolean showErrorTimFitness = false;

    /**
     * Parceiro usa layout personalizado
     */
    public boolean isCustomLayout = false;

    /**
     * Mostrar badge com a tag Premium
     */
    public boolean showBadgePremium = false;

    /**
     * Exibição da tag de cancelamento no parq
     */
    public boolean showCancelInParq = false;
    /**
     * Set to true only for VIVO by applyBusinessRules.
     */
    public boolean showCancelSubscriptionSettings = false;
    public boolean showCancelSubscriptionInFAQ = false;

    /**
     * Starts true. applyBusinessRules clears it for Unimed-purpose partners and for SMS-type
     * partners.
     */
    public boolean showManageSubscriptionInFAQ = true;

    /**
     * Starts true. applyBusinessRules clears it only when purposeUnimed is true.
     */
    public boolean showDeleteAccountInSettings = true;
    /**
     * Tipo de uso do parceiro.
     * <pre>
     * <ul>
     *     <li><b>true</b> - Unimed</li>
     *     <li><b>false</b> - Parceiro normal</li>
     * </ul>
     * </pre>
     */
    public boolean purposeUnimed;

    /**
     * Sets the flags on the given partner in place, and does nothing for null. The name must not
     * be null, because a switch on a null String throws NullPointerException. Running it again
     * does not reset flags that an earlier run set to true, except the two TIM flags that are
     * computed from productStatus.
     */
    public static void applyBusinessRules(final Partner newPartner) {
        if (newPartner != null) {

            // Runs for every partner: the app keeps the production backend, TIM included.
            ApiUrls.setStagingEnabled(Boolean.FALSE);

            // Matching is exact and case-sensitive. For example, "Vivo" or "vivo" falls through to
            // default and gets no name-based flags.
            switch (newPartner.name) {
                case PARTNER_VIVO:
                    newPartner.hasCustomTermsOfUser = true;
                    newPartner.isCustomLayout = true;
                    newPartner.showCancelSubscriptionSettings = true;
                    newPartner.showCancelSubscriptionInFAQ = true;
                    break;
                case PARTNER_OI:
                case PARTNER_CLARO:
                    newPartner.hasCustomTermsOfUser = true;
                    newPartner.isCustomLayout = true;
                    newPartner.showBadgePremium = true;
                    break;
                case PARTNER_TIM:
                    newPartner.hasCustomTermsOfUser = true;
                    // These flags are true only when productStatus is 4. Neither constructor
                    // assigns productStatus, so at construction time they come out false.
                    newPartner.needShowDialogOutOfCredit = newPartner.productStatus == 4;
                    newPartner.blockFreeClassIfCanceledPartner = newPartner.productStatus == 4;
                    newPartner.showErrorTimFitness = true;
                    newPartner.isCustomLayout = true;
                    newPartner.showBadgePremium = true;
                    newPartner.showCancelInParq = true;
                    break;
                default:
            }

            // These checks run after the switch, so they override name-based settings for any
            // partner. For example, a VIVO partner with purposeUnimed true still loses both flags.
            if (newPartner.purposeUnimed) {
                newPartner.showManageSubscriptionInFAQ = false;
                newPartner.showDeleteAccountInSettings = false;
            }

            // The cursor constructor never reads a type, so partnerType stays 0. That equals
            // PARTNER_TYPE_SMS, so this clears the FAQ flag for every partner built from a cursor.
            if(newPartner.partnerType == PARTNER_TYPE_SMS){
                newPartner.showManageSubscriptionInFAQ = false;
            }
        }
    }

    /**
     * Two partners are equal when their id and type match and their name, image, colours and
     * backgrounds match, ignoring case. productStatus, purposeUnimed and all flags are ignored.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == null)
            return false;
        else if (o instanceof Partner) {
            final Partner value = (Partner) o;
            return value.partnerId == partnerId && sameText(value.name, name)
                && sameText(value.image, image) && sameText(value.backgroundImage, backgroundImage)
                && sameText(value.tabletBackgroundImage, tabletBackgroundImage)
                && sameText(value.lightColor, lightColor) && sameText(value.darkColor, darkColor)
                && value.partnerType == partnerType;
        }
        else
            return false;
    }

    /**
     * Case-insensitive comparison that accepts null. Two nulls are equal, and null never equals a
     * non-null value, including "".
     */
    private static boolean sameText(final String a, final String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /**
     * The type, status and flags are left out of this text.
     */
    @Override
    public String toString() {
        return "Partner: id=" + partnerId + " | name=" + name + " | image=" + image + " | background=" + backgroundImage + " | tabletBackground="
            + tabletBackgroundImage + " | lightcolor=" + lightColor + " | darkcolor=" + darkColor;
    }

    public Partner() {

    }

    /**
     * optString returns "" for a missing key and the text "null" for a JSON null. Both cases end
     * up as "", so each string field is non-null. A missing Id or Type gives 0, and a missing
     * PurposeUnimed gives false.
     */
    public Partner(final JSONObject json) {
        partnerId = json.optInt(KEY_PARTNER_ID);
        name = !json.optString(KEY_NAME).equals("null") ? json.optString(KEY_NAME) : "";
        image = !json.optString(KEY_IMAGE).equals("null") ? json.optString(KEY_IMAGE) : "";
        backgroundImage = !json.optString(KEY_BACKGROUND_IMAGE).equals("null") ? json.optString(KEY_BACKGROUND_IMAGE) : "";
        lightColor = !json.optString(KEY_LIGHT_COLOR).equals("null") ? json.optString(KEY_LIGHT_COLOR) : "";
        darkColor = !json.optString(KEY_DARK_COLOR).equals("null") ? json.optString(KEY_DARK_COLOR) : "";
        tabletBackgroundImage = !json.optString(KEY_TABLET_BACKGROUND_IMAGE).equals("null") ? json.optString(KEY_TABLET_BACKGROUND_IMAGE) : "";
        partnerType = json.optInt(KEY_TYPE);
        purposeUnimed = json.optBoolean(KEY_PURPOSE_UNIMED);
        applyBusinessRules(this);
    }

    /**
     * Reads from the cursor's current row. getColumnIndexOrThrow throws IllegalArgumentException
     * if a named column is absent. Type and Unimed purpose are not read, and a null name makes
     * applyBusinessRules throw.
     */
    public Partner(final Cursor cursor) {
        partnerId = cursor.getInt(cursor
            .getColumnIndexOrThrow("partner_id"));
        name = cursor.getString(cursor
            .getColumnIndexOrThrow("name"));
        image = cursor.getString(cursor
            .getColumnIndexOrThrow("image"));
        backgroundImage = cursor.getString(cursor
            .getColumnIndexOrThrow("background"));
        lightColor = cursor.getString(cursor
            .getColumnIndexOrThrow("light_color"));
        darkColor = cursor.getString(cursor
            .getColumnIndexOrThrow("dark_color"));
        tabletBackgroundImage = cursor.getString(cursor
            .getColumnIndexOrThrow("tablet_background"));
        applyBusinessRules(this);
    }

}
