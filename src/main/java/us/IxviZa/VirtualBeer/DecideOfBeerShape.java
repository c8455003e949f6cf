/*
 * Computes the two end points of the tilted liquid surface in a view of deviceWidth by
 * deviceHeight pixels that holds fullAmount square pixels of liquid, in screen coordinates where y
 * grows downward and deviceHeight is the bottom edge. setParameters stores the inputs, resets
 * every point to the -1 "unset" marker and runs the stage chain from goToStep_I. That chain first
 * fills a triangle in the bottom-left corner, then, if the liquid exceeds it, a surface shifted up
 * or right, and, if the liquid reaches the top-right corner, an empty triangle there. The four
 * getters report the latest stage that was filled.
 */
package us.IxviZa.VirtualBeer;

public class DecideOfBeerShape {

    private int deviceWidth;
    private int deviceHeight;

    /**
     * Liquid area in the same square-pixel units as deviceWidth * deviceHeight; setParameters
     * replaces a negative value with 100.
     */
    private int fullAmount;
    /**
     * Stored as an absolute value, so only the size of the tilt shapes the surface.
     */
    private double alphaDegree;//degrees

    //variables about virtual beer shape

    //middle parallelogram area
    private double parallelogramArea;

    //bottom right-angled triangle area
    public double bottomRectangularTriangleField;

    //first stage of beer: left-top triangle
    public double firstLeftTop_X;
    public double firstLeftTop_Y;
    public double firstRightTop_X;
    public double firstRightTop_Y;

    //second stage of beer: new beer trapezoid (with overflowed LeftTop point
    public double secLeftTop_X;
    public double secLeftTop_Y;
    public double secRightTop_X;
    public double secRightTop_Y;

    //overflowed blank area
    private double emptyArea;

    //overload stage of beer: triangle overflowed from new beer trapezoid
    public double overloadedLeftTop_X;
    public double overloadedLeftTop_Y;
    public double overloadedRightTop_X;
    public double overloadedRightTop_Y;


    /**
     * Call before any getter: resetting every stage to -1 keeps points from an earlier call from
     * winning in the getters.
     */
    public void setParameters(int setFullAmount, double setAlphaDegree, int setDeviceWidth, int setDeviceHeight)
    {
        this.deviceWidth    = setDeviceWidth;
        this.deviceHeight   = setDeviceHeight;

        //Control if full amount is not negative
        this.fullAmount     = (setFullAmount  >= 0)    ? setFullAmount : 100;
        this.alphaDegree    = Math.abs(setAlphaDegree);



        //first stage of beer: left-top triangle
        this.firstLeftTop_X     = -1     ;
        this.firstLeftTop_Y     = -1     ;
        this.firstRightTop_X    = -1     ;
        this.firstRightTop_Y    = -1     ;

        //second stage of beer: trapezoid with overflowed triangle's LeftTop point
        this.secLeftTop_X       = -1     ;
        this.secLeftTop_Y       = -1     ;
        this.secRightTop_X      = -1     ;
        this.secRightTop_Y      = -1     ;

        //overflowed blank area
        this.emptyArea = -1;

        //overload stage of beer: triangle overflowed from new beer trapezoid
        this.overloadedLeftTop_X    = -1     ;
        this.overloadedLeftTop_Y    = -1     ;
        this.overloadedRightTop_X   = -1     ;
        this.overloadedRightTop_Y   = -1     ;
        goToStep_I();
    }

    /**
     * Each getter takes the overload stage, then the second, then the first, whichever is not -1;
     * a NaN coordinate, as the square roots give when emptyArea is negative because fullAmount
     * exceeds the view area, falls back to 0, deviceWidth or deviceHeight.
     */
    public double getLeftX()
    {
        if(this.overloadedLeftTop_X != -1)
            return (!Double.isNaN(this.overloadedLeftTop_X)) ? this.overloadedLeftTop_X  : 0 ;
        if(this.secLeftTop_X != -1)
            return (!Double.isNaN(this.secLeftTop_X)) ? this.secLeftTop_X  : 0 ;
        return (!Double.isNaN(this.firstLeftTop_X)) ? this.firstLeftTop_X  : 0 ;
    }

    public double getLeftY()
    {
        if(this.overloadedLeftTop_Y != -1)
            return (!Double.isNaN(this.overloadedLeftTop_Y)) ? this.overloadedLeftTop_Y  : deviceHeight ;
        if(this.secLeftTop_Y != -1)
            return (!Double.isNaN(this.secLeftTop_Y)) ? this.secLeftTop_Y  : deviceHeight ;
        return (!Double.isNaN(this.firstLeftTop_Y)) ? this.firstLeftTop_Y  : deviceHeight ;
    }

    public double getRightX()
    {
        if(this.overloadedRightTop_X != -1)
            return (!Double.isNaN(this.overloadedRightTop_X)) ? this.overloadedRightTop_X  : deviceWidth ;
        if(this.secRightTop_X != -1)
            return (!Double.isNaN(this.secRightTop_X)) ? this.secRightTop_X  : deviceWidth ;
        return (!Double.isNaN(this.firstRightTop_X)) ? this.firstRightTop_X  : deviceWidth ;
    }

    public double getRightY()
    {
        if(this.overloadedRightTop_Y != -1)
            return (!Double.isNaN(this.overloadedRightTop_Y)) ? this.overloadedRightTop_Y  : deviceHeight ;
        if(this.secRightTop_Y != -1)
            return (!Double.isNaN(this.secRightTop_Y)) ? this.secRightTop_Y  : deviceHeight ;
        return (!Double.isNaN(this.firstRightTop_Y)) ? this.firstRightTop_Y  : deviceHeight ;
    }

    /**
     * The first triangle tried has the full width as its base, area W² * tan(alpha) / 2; with W =
     * 100, H = 200 and 45° that is 5000, and goToStep_Ia puts its left point at y = 200 - 100 =
     * 100.
     */
    private void goToStep_I()
    {
        /*
            If formula triangleArea >= fullAmount requires infinite FirstLeftX, we'll have to check formula triangleArea >= fullAmount * 2 to draw lenght-X & height-Y triangle.

            We need:

                FirstRightTop_X
                FirstLeftTop_Y

        */
        bottomRectangularTriangleField = Math.pow(deviceWidth,2) *  0.5 * Math.tan(Math.toRadians(alphaDegree));

        goToStep_Ia();

        // A negative y means that full-width triangle is taller than the view; a smaller area
        // means the surface must rise across the whole width; otherwise the triangle shrinks to
        // area fullAmount.
        if(this.firstLeftTop_Y < 0)
            goToStep_I_1a();
        else if(bottomRectangularTriangleField < fullAmount)
            goToStep_II();
        else
        {
            // Legs b = sqrt(2 * fullAmount / tan(alpha)) along the bottom and b * tan(alpha) up
            // the left edge give area fullAmount; 3000 at 45° gives b ≈ 77.46, so the points are
            // (0, 122.54) and (77.46, 200).
            firstLeftTop_Y = deviceHeight - Math.tan(Math.toRadians(alphaDegree)) * Math.sqrt((fullAmount*2) / Math.tan(Math.toRadians(alphaDegree)));
            this.firstRightTop_X    = Math.sqrt((fullAmount*2) / Math.tan(Math.toRadians(alphaDegree)));
        }

    }

    private void goToStep_Ia() {
        firstLeftTop_X      = 0;
        firstLeftTop_Y      = deviceHeight - Math.tan(Math.toRadians(alphaDegree)) * Math.sqrt((bottomRectangularTriangleField*2) / Math.tan(Math.toRadians(alphaDegree)));
        this.firstRightTop_X    = Math.sqrt((bottomRectangularTriangleField*2) / Math.tan(Math.toRadians(alphaDegree)));
        this.firstRightTop_Y    = deviceHeight;
    }

    private void goToStep_I_1a() {

        firstLeftTop_Y = 0;
        // A triangle reaching the top edge has base deviceHeight / tan(alpha); at 80° with H = 200
        // that is about 35.27, area about 3527.
        firstRightTop_X = deviceHeight / Math.tan(Math.toRadians(alphaDegree));

        if(deviceHeight * 0.5 * (firstRightTop_X) > fullAmount)
        {
            firstLeftTop_X = 0;
            firstLeftTop_Y = deviceHeight - Math.tan(Math.toRadians(alphaDegree)) * Math.sqrt((fullAmount*2) / Math.tan(Math.toRadians(alphaDegree)));
            this.firstRightTop_X    = Math.sqrt((fullAmount*2) / Math.tan(Math.toRadians(alphaDegree)));
            this.firstRightTop_Y    = deviceHeight;
            bottomRectangularTriangleField = 0.5 * (firstRightTop_X) * (deviceHeight - firstLeftTop_Y);
        }
        else
        {
            // firstLeftTop_Y is 0 here, so this is the full-height triangle's area;
            // firstRightTop_Y still holds deviceHeight from goToStep_Ia, which goToStep_II_1a
            // needs.
            bottomRectangularTriangleField = 0.5 * (firstRightTop_X) * (deviceHeight - firstLeftTop_Y);
            goToStep_II_1a();
        }
    }

    private void goToStep_II_1a() {
        // The hypotenuse times sin(alpha) equals deviceHeight, so this is the leftover area over
        // the height, the shift of a full-height band; 6000 with the 3527 triangle gives about
        // 12.37, so the surface runs from (12.37, 0) to (47.64, 200).
        secLeftTop_X = (fullAmount-bottomRectangularTriangleField) / ((Math.sqrt((Math.pow(firstRightTop_X,2) + Math.pow(firstRightTop_Y,2)))) * Math.sin(Math.toRadians(alphaDegree)));
        secLeftTop_Y = 0;
        secRightTop_X = firstRightTop_X + secLeftTop_X;
        secRightTop_Y = deviceHeight;

        // Past the right edge the liquid has reached the top-right corner, and the overload stage
        // then wins in the getters.
        if(secRightTop_X > deviceWidth)
            goToStep_III();
    }

    private void goToStep_II()//if triangleArea < fullAmount
    {
        // The band from the top edge down to the triangle's left point; triangle plus band is the
        // most the second stage holds.
        parallelogramArea = deviceWidth * firstLeftTop_Y;

        if(bottomRectangularTriangleField + parallelogramArea < fullAmount)
        {
            //Go to Step2a() and from it go to step III
            goToStep_IIa();
            goToStep_III();
        }
        else
        {
            //OK, make Step2a()
            goToStep_IIa();
        }

    }

    private void goToStep_IIa() {

        secRightTop_X = deviceWidth;
        // Leftover area raises the right end by leftover / deviceWidth, and the left end stays one
        // triangle height above it, clamped at the top; at W = 100, H = 200, 45° and 12000, right
        // y = 130 and left y = 30.
        secRightTop_Y = deviceHeight - (fullAmount - bottomRectangularTriangleField) / deviceWidth;
        secLeftTop_X = 0;
        secLeftTop_Y = (secRightTop_Y - deviceHeight + firstLeftTop_Y < 0) ? 0 : secRightTop_Y - deviceHeight + firstLeftTop_Y;
    }

    private void goToStep_III()
    {
        // The remaining air is a triangle in the top-right corner; at W = 100, H = 200, 45° and
        // 18000, emptyArea is 2000, its top leg ≈ 63.25, giving points (36.75, 0) and (100,
        // 63.25).
        emptyArea = deviceWidth * deviceHeight - fullAmount;
        overloadedLeftTop_X = deviceWidth - Math.sqrt((emptyArea * 2) / Math.tan(Math.toRadians(alphaDegree)));
        overloadedLeftTop_Y = 0;
        overloadedRightTop_X = deviceWidth;
        overloadedRightTop_Y = Math.tan(Math.toRadians(alphaDegree)) * Math.sqrt((emptyArea *2) / Math.tan(Math.toRadians(alphaDegree)));
    }
}
