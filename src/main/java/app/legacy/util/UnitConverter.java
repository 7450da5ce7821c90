/*
 * Converts body and training measurements between stored metric values and imperial display units,
 * and keeps the user's unit setting. Conversions multiply or divide by fixed factors and round to
 * two decimals through roundToTwoDecimals; display helpers then round again to one decimal. The
 * setting is read once from the default SharedPreferences into AppCache.unitPreference, where -1
 * means not yet loaded, and setUnitPreference updates both. isMetric is true when the setting
 * equals the imperial value. The display methods convert only in that case, and parseValueForType
 * turns imperial picker input back into metric.
 */
package app.legacy.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import com.quabenex.R;

import app.log.AppCache;
import app.tracking.BodyMeasurement;

public abstract class UnitConverter
{
    private static final float METERS_TO_CENTIMETERS = 100.0F;
    /**
     * Metres per foot and per inch, kilograms per pound and kilometres per mile. A metric value is
     * divided by a factor to get imperial units and multiplied by it to go back.
     */
    private static final float FEET_IN_METERS = 0.3048F;
    private static final float INCH_IN_METERS = 0.0254F;
    private static final float POUND_IN_KG = 0.45359236F;
    private static final float MILE_IN_KM = 1.60934F;

    /**
     * Rounds twice, once in metersToFeet and once here: 180 cm is 1.8 m, or 5.9055 ft, returned as
     * 5.91.
     */
    public static float centimetersToFeet(float centimeters)
    {
        return roundToTwoDecimals(metersToFeet(centimeters / METERS_TO_CENTIMETERS));
    }

    public static int[] centimetersToFeetAndInches(float centimeters)
    {
        float feetValue = centimetersToFeet(centimeters);
        int feet = (int) feetValue;
        // The feet fraction, already rounded to two decimals, becomes whole inches: 180 cm gives
        // 5.91 ft, so 5 feet and round(10.92) = 11 inches.
        int inches = Math.round((feetValue - feet) * 12);

        // A fraction of 0.96 or more rounds to 12 inches, which is carried into the feet: 181.97
        // cm gives 5.97 ft and round(11.64) = 12, so the result is {6, 0}.
        if(inches >= 12)
        {
            feet++;
            inches = 0;
        }

        return new int[] {feet, inches};
    }

    public static float centimetersToInches(float centimeters)
    {
        return roundToTwoDecimals(metersToInches(centimeters / METERS_TO_CENTIMETERS));
    }

    public static float feetAndInchesToCentimeters(float feet, float inches)
    {
        float metersFromFeet = feet * FEET_IN_METERS;
        float metersFromInches = inches * INCH_IN_METERS;

        // 5 ft 11 in is 1.524 m plus 0.2794 m, returned as 180.34 cm.
        return roundToTwoDecimals(metersFromFeet * METERS_TO_CENTIMETERS + metersFromInches * METERS_TO_CENTIMETERS);
    }

    public static float inchesToCentimeters(float inches)
    {
        return roundToTwoDecimals(inchesToMeters(inches) * METERS_TO_CENTIMETERS);
    }

    public static float inchesToMeters(float inches)
    {
        return inches * INCH_IN_METERS;
    }

    public static float kilogramsToPounds(float kilograms)
    {
        // 70 kg / 0.45359236 = 154.32 lb.
        return roundToTwoDecimals(kilograms / POUND_IN_KG);
    }

    public static float kilometersToMiles(float kilometers)
    {
        return roundToTwoDecimals(kilometers / MILE_IN_KM);
    }

    public static float metersToFeet(float distance)
    {
        return roundToTwoDecimals(distance / FEET_IN_METERS);
    }

    public static float metersToInches(float distance)
    {
        return roundToTwoDecimals(distance / INCH_IN_METERS);
    }

    public static float milesToKilometers(float miles)
    {
        return roundToTwoDecimals(miles * MILE_IN_KM);
    }

    public static float poundsToKilograms(float pounds)
    {
        return roundToTwoDecimals(pounds * POUND_IN_KG);
    }

    public static float parseValueForType(
        Context context,
        int integerPart,
        int decimalPart,
        String measurementType
    )
    {
        // The two parts are joined as the text "integerPart.decimalPart", so 7 and 5 read as 7.5;
        // as an int, the decimal part carries no leading zero. When isMetric is true the joined
        // value is taken as imperial and converted to metric; otherwise it is returned as typed. A
        // null or unknown type matches no key and is also returned as typed.
        if(BodyMeasurement.MeasurementType.HEIGHT.getKey().equals(measurementType))
        {
            // For height the two parts are feet and inches, not a decimal: 5 and 11 give 180.34
            // cm.
            if(isMetric(context))
                return feetAndInchesToCentimeters(integerPart, decimalPart);
            else
                return Float.parseFloat(integerPart + "." + decimalPart);
        }
        else if(
                BodyMeasurement.MeasurementType.WEIGHT.getKey().equals(measurementType) ||
                BodyMeasurement.MeasurementType.LOAD.getKey().equals(measurementType)
        )
        {
            // 154.3 lb times 0.45359236 gives 69.99 kg.
            if(isMetric(context))
                return poundsToKilograms(Float.parseFloat(integerPart + "." + decimalPart));
            else
                return Float.parseFloat(integerPart + "." + decimalPart);
        }
        else if(
                BodyMeasurement.MeasurementType.LEFT_ARM.getKey().equals(measurementType) ||
                BodyMeasurement.MeasurementType.RIGHT_ARM.getKey().equals(measurementType) ||
                BodyMeasurement.MeasurementType.LEFT_LEG.getKey().equals(measurementType) ||
                BodyMeasurement.MeasurementType.RIGHT_LEG.getKey().equals(measurementType) ||
                BodyMeasurement.MeasurementType.LEFT_THIGH.getKey().equals(measurementType) ||
                BodyMeasurement.MeasurementType.RIGHT_THIGH.getKey().equals(measurementType) ||
                BodyMeasurement.MeasurementType.CHEST.getKey().equals(measurementType) ||
                BodyMeasurement.MeasurementType.WAIST.getKey().equals(measurementType) ||
                BodyMeasurement.MeasurementType.HIP.getKey().equals(measurementType)
        )
        {
            // Inches to centimetres: 12.5 in gives 31.75 cm.
            if(isMetric(context))
                return inchesToCentimeters(Float.parseFloat(integerPart + "." + decimalPart));
            else
                return Float.parseFloat(integerPart + "." + decimalPart);
        }
        else if(BodyMeasurement.MeasurementType.DISTANCE.getKey().equals(measurementType))
        {
			// Miles to kilometres: 6.2 mi gives 9.98 km.
			if(isMetric(context))
                return milesToKilometers(Float.parseFloat(integerPart + "." + decimalPart));
            else
                return Float.parseFloat(integerPart + "." + decimalPart);
        }
        else
			return Float.parseFloat(integerPart + "." + decimalPart);
    }

    /**
     * With isMetric true (the imperial setting), the value is read as centimetres and shown as feet
     * and inches. Otherwise it is shown with one decimal and the centimetre label.
     */
    public static String formatHeight(Context context, float value)
    {
        if(isMetric(context))
        {
            // 180 cm becomes {5, 11}, the two arguments of label_feet_and_inches.
            int[] feetAndInches = centimetersToFeetAndInches(value);

            return context.getResources().getString(
                    R.string.label_feet_and_inches,
                    String.valueOf(feetAndInches[0]),
                    String.valueOf(feetAndInches[1])
            );
        }
        else
            return roundOneDecimal(value) + " " + context.getResources().getString(R.string.label_centimeter_abbreviation);
    }

    /**
     * Returns the position of unit in units_values. When nothing matches it returns 0, the same as
     * for the first entry.
     */
    public static int findUnitIndex(Resources resources, int unit)
    {
        int[] values = resources.getIntArray(R.array.units_values);

        for(int i = 0; i < values.length; i++)
        {
            if(unit == values[i])
                return i;
        }

        return 0;
    }

    public static int getUnitPreference(Context context)
    {
        // -1 marks the cache as empty. The first call loads the stored setting, or
        // unit_metric_value when none is stored. Later calls read only the cache, so a preference
        // written without setUnitPreference is not seen.
        if(AppCache.getInstance().unitPreference == -1)
        {
            SharedPreferences sharedPreferences = PreferenceManager
                    .getDefaultSharedPreferences(context);

            AppCache.getInstance().unitPreference = sharedPreferences
                    .getInt("app_measuremente_unit", context.getResources().getInteger(R.integer.unit_metric_value));
        }

        return AppCache.getInstance().unitPreference;
    }

    public static String getUnitLabel(Resources resources, int unit)
    {
        // labels and values are parallel arrays: the label at the matching value's index is
        // returned, or labels[0] when nothing matches.
        String[] labels = resources.getStringArray(R.array.units_labels);
        int[] values = resources.getIntArray(R.array.units_values);

        for(int i = 0; i < values.length; i++)
        {
            if(unit == values[i])
                return labels[i];
        }

        return labels[0];
    }

    /**
     * Labels match the branches of convertForDisplay (isMetric is true for the imperial setting). Steps, repetitions and unknown types have no
     * unit and return an empty string.
     */
    public static String getUnitName(Context context, String measurementType)
    {
        if(
                BodyMeasurement.MeasurementType.WEIGHT.getKey().equals(measurementType) ||
                BodyMeasurement.MeasurementType.LOAD.getKey().equals(measurementType) ||
                BodyMeasurement.MeasurementType.OVERLOAD_VOLUME.getKey().equals(measurementType) ||
                BodyMeasurement.MeasurementType.RELATIVE_STRENGTH.getKey().equals(measurementType)
        )
        {
            return !isMetric(context) ?
                    context.getResources().getString(R.string.label_kg) :
                    context.getResources().getString(R.string.label_lb);
        }
        else if(BodyMeasurement.MeasurementType.DISTANCE.getKey().equals(measurementType))
        {
            return !isMetric(context) ?
				    context.getResources().getString(R.string.label_km) :
				    context.getResources().getString(R.string.label_mile);
        }
        else if(
                BodyMeasurement.MeasurementType.HEIGHT.getKey().equals(measurementType)
                || BodyMeasurement.MeasurementType.LEFT_ARM.getKey().equals(measurementType)
                || BodyMeasurement.MeasurementType.RIGHT_ARM.getKey().equals(measurementType)
                || BodyMeasurement.MeasurementType.LEFT_LEG.getKey().equals(measurementType)
                || BodyMeasurement.MeasurementType.RIGHT_LEG.getKey().equals(measurementType)
                || BodyMeasurement.MeasurementType.LEFT_THIGH.getKey().equals(measurementType)
                || BodyMeasurement.MeasurementType.RIGHT_THIGH.getKey().equals(measurementType)
                || BodyMeasurement.MeasurementType.CHEST.getKey().equals(measurementType)
                || BodyMeasurement.MeasurementType.WAIST.getKey().equals(measurementType)
                || BodyMeasurement.MeasurementType.HIP.getKey().equals(measurementType)
        )
        {
            return !isMetric(context) ?
                    context.getResources().getString(R.string.label_centimeter_abbreviation) :
                    context.getResources().getString(R.string.label_inches_abbreviation);
        }
        else if(BodyMeasurement.MeasurementType.RHYTHM.getKey().equals(measurementType))
        {
            return !isMetric(context) ?
                    context.getResources().getString(R.string.label_meters_minute_abbreviation) :
                    context.getResources().getString(R.string.label_feet_minute_abbreviation);
        }
        else if(BodyMeasurement.MeasurementType.SPEED.getKey().equals(measurementType))
        {
            return !isMetric(context) ?
                    context.getResources().getString(R.string.label_meters_second_abbreviation) :
                    context.getResources().getString(R.string.label_feet_second_abbreviation);
        }
        else if(BodyMeasurement.MeasurementType.DURATION.getKey().equals(measurementType))
        {
            // Duration has one label whatever the setting.
            return context.getResources().getString(R.string.label_duration_unit);
        }
        else if(BodyMeasurement.MeasurementType.STEPS.getKey().equals(measurementType))
        {
            return "";
        }
        else if(BodyMeasurement.MeasurementType.REPETITION.getKey().equals(measurementType))
        {
            return "";
        }

        return "";
    }

    public static float convertForDisplay(
            Context context,
            float value,
            String measurementType
    )
    {
        if(
            BodyMeasurement.MeasurementType.WEIGHT.getKey().equals(measurementType) ||
            BodyMeasurement.MeasurementType.LOAD.getKey().equals(measurementType) ||
            BodyMeasurement.MeasurementType.OVERLOAD_VOLUME.getKey().equals(measurementType) ||
            BodyMeasurement.MeasurementType.RELATIVE_STRENGTH.getKey().equals(measurementType)
        )
        {
            // Each branch here rounds the converted or stored value to one decimal: 70 kg shows as
            // 154.3 lb with the imperial setting and as 70.0 otherwise.
            return roundOneDecimal(isMetric(context) ? kilogramsToPounds(value) : value);
        }
        else if(BodyMeasurement.MeasurementType.DISTANCE.getKey().equals(measurementType))
        {
            return roundOneDecimal(isMetric(context) ? kilometersToMiles(value) : value);
        }
        else if(BodyMeasurement.MeasurementType.HEIGHT.getKey().equals(measurementType))
        {
            // Height becomes decimal feet here, not feet and inches: 180 cm gives 5.91, then 5.9.
            return roundOneDecimal(isMetric(context) ? centimetersToFeet(value) : value);
        }
        else if(
            BodyMeasurement.MeasurementType.LEFT_ARM.getKey().equals(measurementType) ||
            BodyMeasurement.MeasurementType.RIGHT_ARM.getKey().equals(measurementType) ||
            BodyMeasurement.MeasurementType.LEFT_LEG.getKey().equals(measurementType) ||
            BodyMeasurement.MeasurementType.RIGHT_LEG.getKey().equals(measurementType) ||
            BodyMeasurement.MeasurementType.LEFT_THIGH.getKey().equals(measurementType) ||
            BodyMeasurement.MeasurementType.RIGHT_THIGH.getKey().equals(measurementType) ||
            BodyMeasurement.MeasurementType.CHEST.getKey().equals(measurementType) ||
            BodyMeasurement.MeasurementType.WAIST.getKey().equals(measurementType) ||
            BodyMeasurement.MeasurementType.HIP.getKey().equals(measurementType)
        )
        {
            return roundOneDecimal(isMetric(context) ? centimetersToInches(value) : value);
        }
        else if(BodyMeasurement.MeasurementType.RHYTHM.getKey().equals(measurementType))
        {
            // Rhythm and speed are converted from metres to feet (per minute, per second), and
            // their result is not rounded to one decimal.
            return isMetric(context) ? metersToFeet(value) : value;
        }
        else if(BodyMeasurement.MeasurementType.SPEED.getKey().equals(measurementType))
        {
            return isMetric(context) ? metersToFeet(value) : value;
        }

        // Types with no branch, such as steps, repetition or duration, are returned unchanged and
        // unrounded.
        return value;
    }

    /**
     * Reads the setting through getUnitPreference, so the first call may load SharedPreferences,
     * and compares it with the unit_imperial_value resource.
     */
    public static boolean isMetric(Context context)
    {
        int defaultUnit = getUnitPreference(context);
        int imperialValue = context.getResources().getInteger(R.integer.unit_imperial_value);

        return imperialValue == defaultUnit;
    }

    public static float roundOneDecimal(float value)
    {
        // Math.round rounds halves toward positive infinity: 5.91 × 10 = 59.1 → 59 → 5.9, and
        // -1.25 gives -12.5 → -12 → -1.2.
        float rounded = Math.round(value * 10);
        return rounded / 10;
    }

    public static void setUnitPreference(Context context, int newPreference)
    {
        // The cache is set before the write, so isMetric sees the new value at once. apply()
        // updates the in-memory preferences and writes to disk in the background.
        AppCache.getInstance().unitPreference = newPreference;
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);

        sharedPreferences
                .edit()
                .putInt("app_measuremente_unit", newPreference)
                .apply();
    }

    private static float roundToTwoDecimals(float value)
    {
        // The "#.##" pattern drops trailing zeros. The symbols are the root locale's (ASCII digits
        // and a dot), not the device's, whose digits or decimal separator parseFloat can't read.
        DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        // DecimalFormat rounds half-even by default: 6.2137 becomes "6.21", and 2.0 becomes "2",
        // which parses back as 2.0.
        String rounded = decimalFormat.format(value);

        return Float.parseFloat(rounded.replace(",", "."));
    }
}
