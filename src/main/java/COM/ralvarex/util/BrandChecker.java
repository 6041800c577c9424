package COM.ralvarex.util;

/**
 * This class is used only in order to determine if the build is for DellEMC. This determines after translation
 * whether the word "EMC" is substituted with "Dell EMC"
 *
 */
public class BrandChecker {
    private static volatile BrandChecker checkerObject = new BrandChecker();
    /**
     * Always true; nothing in this class changes it, so every call to isDellEMCBranded returns
     * true.
     */
    private Boolean isDellEMCBranded = true;


    private BrandChecker() {}

    public static Boolean isDellEMCBranded() {
        return getInstance().isDellEMCBranded;
    }

    /**
     * @return an instance of this class.
     */
    private static BrandChecker getInstance() {
        return checkerObject;
    }

}
