package app.model2;

/**
 * The body data sent with the PAR-Q: height (cm), weight (kg), birth date (ms) and gender
 * ("1" or "0").
 */
public class ParqProfile extends ModelBase {
    public int height;
    public int weight;
    public long birthDate;
    public String gender;
}
