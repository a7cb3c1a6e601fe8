package rma.util.wmf;

import java.awt.Point;
import java.awt.Rectangle;

/**
 *  Hold information about the current graphic state within a
 *  canevas.
 */
class GraphicsState  {
  /**  Number of nested saved states. */
  private int  saveDepth;

  private int    textAlign;
  private int    bkMode;
  private int    polyFillMode;
  private Rectangle  clipRegion;

  private Point  position = new Point(0, 0);

  /**  Set the text alignement for this state. */
  void setTextAlign(int align) {
    textAlign= align;
  }

  /**  Retrieve the text alignement for this state. */
  int getTextAlign() { 
    return textAlign; 
  }

  /**  Set the bk mode for this state. */
  void setBkMode(int m) {
    bkMode= m;
  }

  /**  Retrieve the bk mode for this state. */		
  int getBkMode() { 
    return bkMode; 
  }

  /**  Set the polygon fill mode for this state. */
  void setPolyFillMode(int mode) {
    polyFillMode= mode;
  }

  /**  Retrieve the polygon fill mode for this state. */
  int getPolyFillMode() { return polyFillMode; }

  /**  Set the clip region for this state. */
  void setClipRegion(Rectangle r) {
    // Keeps the given rectangle, not a copy; null is also the starting value.
    clipRegion= r;
  }

  /**  Retrieve the clip region for this state. */
  Rectangle getClipRegion() { 
    return clipRegion;
  }

  /**  Set the position for this state. */
  void setPosition(Point pt) {
    // Copies the coordinates into the held point, so later changes to pt leave this state
    // unchanged.
    position.move(pt.x ,pt.y);
  }

  /**  Retrieve the position for this state. */
  Point getPosition() {
    // Returns the held point itself, so moving it moves this state's position.
    return position; 
  }

  /** Increment the save depth for this state. */
  void save() {
    saveDepth++;
  }

  /** Decrement the save depth for this state. */
  void restore() {
    // Nothing stops the depth from going below zero when restores outnumber saves.
    saveDepth--;
  }

  /**  Retrieve the save depth for this state. */
  int getSaveDepth() { 
    return saveDepth; 
  }
}
