/*
 * Keeps a fixed set of bubbles, each with a position and speed, and moves every one upward one
 * step per call to moveBubbleToTheTop, drifting sideways with the tilt and respawning any that
 * leave the view.
 */
package us.IxviZa.VirtualBeer;

import java.util.Random;

public class GenerateBubbles {

    Random rand;
    public Bubble[] myBubble;

    public GenerateBubbles() {
        // Bubbles start at (-100, -100), outside the view, so the first move sends each into the
        // respawn branch.
        myBubble = new Bubble[MyBeer.BUBBLES_AMOUNT];
        for (int i = 0; i < MyBeer.BUBBLES_AMOUNT; i++) {
            myBubble[i] = new Bubble();
            myBubble[i].setPosX( -100);
            myBubble[i].setPosY( -100);
            myBubble[i].setSpeed(MainActivity.generateRandomDouble(MyBeer.BUBBLE_MOVING_SPEED_MIN, MyBeer.BUBBLE_MOVING_SPEED_MAX));
        }
    }

    public void moveBubbleToTheTop(double setTilt, int viewWidth, int viewHeight) {
        rand = new Random();

        double aWidth = viewWidth;
        double aHeight = viewHeight;
        // Width over height scales the sideways step: on a view half as wide as tall, a 30° tilt
        // at speed 10 moves x by 2.5 and y by about -8.66.
        double proportion = aWidth/aHeight;

        for (int i = 0; i < MyBeer.BUBBLES_AMOUNT; i++) {

            if(setTilt > 0)//drift sideways following the tilt direction
                myBubble[i].setPosX(myBubble[i].getPosX() + Math.sin(Math.toRadians(Math.abs(setTilt))) * proportion * myBubble[i].speed);
            else
                myBubble[i].setPosX(myBubble[i].getPosX() - Math.sin(Math.toRadians(Math.abs(setTilt))) * proportion * myBubble[i].speed);

            myBubble[i].setPosY(myBubble[i].getPosY() - Math.cos(Math.toRadians(Math.abs(setTilt))) * myBubble[i].speed);

            //if beer bubble leaves the view, respawn it at a random position with a new speed
            if (myBubble[i].getPosX() > aWidth || myBubble[i].getPosX() < 0 || myBubble[i].getPosY() > aHeight ||
                    myBubble[i].getPosY() < 0)
            {
                // Bounds use the viewWidth and viewHeight arguments, but the new position uses the
                // measured size of the static view in GiveMeMyBeer, which must exist first.
                myBubble[i].setPosX(GiveMeMyBeer.myBeerObject.getMeasuredWidth() * rand.nextDouble());
                myBubble[i].setPosY(GiveMeMyBeer.myBeerObject.getMeasuredHeight() * rand.nextDouble());
                myBubble[i].setSpeed(MyBeer.BUBBLE_MOVING_SPEED_MIN +
                        ((MyBeer.BUBBLE_MOVING_SPEED_MAX- MyBeer.BUBBLE_MOVING_SPEED_MIN) * rand.nextDouble()));
            }
        }
    }

    class Bubble {
        private double posX;
        private double posY;
        private double speed;

        public double getPosX() {
            return posX;
        }

        public void setPosX(double posX) {
            this.posX = posX;
        }

        public double getPosY() {
            return posY;
        }

        public void setPosY(double posY) {
            this.posY = posY;
        }

        public void setSpeed(double setSpeed) {
            this.speed = setSpeed;
        }
    }
}
