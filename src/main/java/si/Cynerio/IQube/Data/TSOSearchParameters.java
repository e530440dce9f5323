/*
 * Names the tblSearchParameters table and its columns as string constants, for code that builds or
 * reads rows by column name.
 */
package si.Cynerio.IQube.Data;

public class TSOSearchParameters {
    public static final String TableName = "tblSearchParameters";

    public static final String LocationID = "LocationID";
    public static final String LocationName = "LocationName";
    public static final String MarinaID = "MarinaID";
    public static final String MarinaName = "MarinaName";
    public static final String VesselTypeID = "VesselTypeID";
    public static final String VesselTypeName = "VesselTypeName";
    /**
     * The constant name and its value differ: the column is "Cabins", not "CabinID".
     */
    public static final String CabinID = "Cabins";
    public static final String CabinName = "CabinName";
    public static final String DateFrom = "DateFrom";
    public static final String DateTo = "DateTo";
    public static final String NumberOfHits = "NumberOfHits";
    public static final String PositionFrom = "PositionFrom";
    /**
     * The value carries an ID suffix that the constant name lacks.
     */
    public static final String ApplicationType = "ApplicationTypeID";

}
