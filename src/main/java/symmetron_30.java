/*
 * Processing sketch for mirror-symmetric painting: each mark made at the mouse is drawn a second
 * time reflected across the vertical center line of the window. setup lays out a control panel in
 * the bottom 95 pixels, sized to the window width, and writes blank snapshot images to disk. Each
 * frame, draw handles held keys (connect-the-dots lines, random Bezier curves, brush cycling),
 * paints with the current brush, samples color or opacity from the palette, then repaints the
 * panel over the canvas and hit-tests clicks on it. The callbacks share instance fields for color,
 * alpha, brush size and index, picker mode and swath size. Undo and the three save slots are image
 * files written with saveFrame and read back with loadImage.
 */
import java.io.File;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;
import processing.core.PShape;

/**
 * Every piece of state is an instance field read and written by several of Processing's callbacks
 * (setup, draw, keyPressed, mousePressed, mouseReleased, fileSelected), which the sketch runs on
 * its own animation thread.
 */
public class symmetron_30 extends PApplet {
 



// global variables for program
int displayWidthInt;
int displayHeightInt;

/**
 * Signed horizontal distance from the window center to the mouse, so center plus this value is the
 * mirrored x; with width 1210 the center is 605, and mouseX 500 gives 105 and a mirror at 710.
 */
float xOffset;

/**
 * Top-left corner of the control panel; setup sets the y to height - 95, and any point with mouseY
 * below that value counts as canvas.
 */
int instructionsX;
int instructionsY;
int saveStatePanelX;
int saveStatePanelY;
/**
 * Alpha of the save message. It drops by 2 each frame while savingImage is 1 and goes back to 255
 * once it falls below 1.
 */
int saveLabelFade;
/**
 * 0 or 1, toggled by 'm'; while 1 the mask image is drawn over everything at the start of each
 * panel pass.
 */
int BCmode;

/**
 * Offsets of the logo and caption inside the panel, changed per width band in setup.
 */
int logoBlockX;
int logoBlockY;

/**
 * Panel anchors. All are derived from width/2 and instructionsY in setup, so they follow the
 * window size.
 */
int colorPickerPanelX;
int colorPickerPanelY;
int directionsPanelX;
int directionsPanelY;
int leftDirectionsPanelX;
int leftDirectionsPanelY;
int brushSizeX;
int brushSizeY;


/**
 * Diameter in pixels of round and image brushes, and stroke weight for lines and curves.
 */
int brushSize;
/**
 * Current paint color, channels 0-255; setup ends by setting alpha to 68.
 */
int theCurrentR;
int theCurrentG; 
int theCurrentB;
int theCurrentA;
/**
 * Mouse position from the last frame in which the button was down. An x of 0 means no point is
 * recorded yet.
 */
int previousMouseX;
int previousMouseY;
int previousXOffset;
/**
 * Window size copied once in setup and used as the reference for mirroring.
 */
int theWidth; 
int theHeight;
int backgroundColor;
/**
 * millis() stamp driving the save-message timer in draw; 0 switches the timer block off.
 */
int lastTime;
int outerMargin;
int drawOrNot;
/**
 * Half-extents in pixels of the rectangle where random curve points fall, centered on (width/2,
 * (height-100)/2); adjustSwath rescales them from the on-screen indicator.
 */
float swathWidth;
float swathHeight;
int rNow;
int gNow;
int bNow;
int swathIndicatorX;    // the upper left corner of the panel where you adjust the swath width and height
/**
 * Vertical center of the swath indicator, instructionsY + 45.
 */
int swathIndicatorCenterY;
int swathIndicatorCenterX;
/**
 * Top-left and size of the drawn swath indicator rectangle. adjustSwath keeps it mirrored about
 * width/2.
 */
int swathIndicatorY;
float swathIndicatorWidth;
float swathIndicatorHeight;
int didMStart;
int whichState;
/**
 * Set to 1 once the file dialog has been requested; fileSelected sets it back to 0.
 */
int selecting;
/**
 * 1 while the save message is fading; checking it first means holding 's' writes one file, not one
 * per frame.
 */
int savingImage;

/**
 * timeElapsed is copied into rememberWhen when the eyedropper is armed through eyedropper().
 */
int timeElapsed;
int rememberWhen; 

/**
 * 1 pauses one second after each random curve; 2 lets 'r' draw one curve every frame it is held.
 */
int randomMode;
/**
 * 1 while the eyedropper is armed. The next release over the canvas samples a color and sets it
 * back to 0.
 */
int pickerMode;
/**
 * 0 is the round ellipse brush; 1-8 select an icon image drawn at the mouse with flippedBrush at
 * the mirror point.
 */
int whichBrush;

/**
 * Loaded from .vlw files on every panel redraw.
 */
PFont instructionsFont;
PFont smallInstructionsFont;

// declare image processing variables
PImage colorPicker;
PImage alphaPicker;
PImage logo;
PImage grid;
PImage roundedshape;
PImage dropshadow;
PImage saveState1;
PImage saveState2;
PImage saveState3;
PImage loadedImage;
PImage eyedropper;
PImage undoImage;
PImage brush;
PImage brushImage;
/**
 * Image stamped on the mirrored side. It is set only by updateBrush, so every change of whichBrush
 * is followed by an updateBrush call.
 */
PImage flippedBrush;
PShape brushShape4;
PImage brushCursor;
PShape flippedBrushShape4;
/**
 * Brush stamps drawn at the mouse for brushes 1-8, and also the panel's brush-selector icons.
 */
PImage brush1icon;
PImage brush2icon;
PImage brush3icon;
PImage brush4icon;
PImage brush5icon;
PImage brush6icon;
PImage brush7icon;
PImage brush8icon;

/**
 * backgroundImage is painted once when contrast mode starts; mask is painted every frame while it
 * stays on.
 */
PImage backgroundImage;
PImage mask;


/**
 * Paints the background image once at the top-left; earlier marks under it are covered, and later
 * strokes land on top.
 */
public void enterBCmode() {
  image(backgroundImage, 0, 0);
}

  
/**
 * Layout depends on width and height, which settings fixes at 1210x860. That gives instructionsY
 * 765, and width 1210 falls in the 1101-1284 band: directionsPanelX = 605+84-6 = 683, brushSizeX =
 * 947, colorPickerPanelX = 973.
 */
public void setup() {
  // Monitor size is read here, but the layout below uses only the window size.
  int whatSizeMonitorX = displayWidth;
  int whatSizeMonitorY = displayHeight;
   
  
  // Defaults; several are overwritten below once width and height are known.
  rememberWhen = 0;
  instructionsX = 0;
  instructionsY = 600;  // instructionsY will -95 from height
  saveStatePanelX = 0;
  saveStatePanelY = 0;
  colorPickerPanelX = 0;
  colorPickerPanelY = 0;
  brushSizeX = 0;
  brushSizeY = 0;
  saveLabelFade = 0;
  BCmode = 0;
 
  logoBlockX = 20;
  logoBlockY = 4;
  brushSize = 5;
  theCurrentR = 0;
  theCurrentG = 0;
  theCurrentB = 0;
  theCurrentA = 255;
  previousMouseX = 0;
  previousMouseY = 0;
  previousXOffset = 0;
  theWidth = 0; 
  theHeight = 0;
  backgroundColor = 60;
  lastTime = 0;
  outerMargin = 300;
  drawOrNot = 1;
  swathWidth = 600;
  swathHeight = 600;
  rNow = 0;
  gNow = 0;
  bNow = 0;
  swathIndicatorX = 0;
  swathIndicatorY = -35;
  swathIndicatorWidth = 100;
  swathIndicatorHeight = 70;
  didMStart = 0;
  whichState = 0;
  selecting = 0;
  savingImage = 0;
  timeElapsed = 0;
  randomMode = 1;  // 1 for single random lines; 2 for automatic
  pickerMode = 0;
  whichBrush = 0;  // 0 is simple round brush; 1 to 8 are image brushes
  
  
  theWidth = width;
  theHeight = height;
  // With height 860 this puts the panel top at 765, leaving 765 rows for painting.
  instructionsY = height - 95;  
  brushSizeX = width/2 + 290;
  brushSizeY = instructionsY + 57;
  
  saveStatePanelX = width/2 - 420;  // match with left padding for font below
  saveStatePanelY = instructionsY;   // y-axis
  colorPickerPanelX = width/2 + 338;
  colorPickerPanelY = instructionsY + 3;   // y-axis
  directionsPanelX = width/2 + 84;
  directionsPanelY = instructionsY + 12;   // y-axis
  leftDirectionsPanelX = width/2 - 186;
  // Width bands: above 1400, 1285-1399, 1101-1284 and 1100 or less; a width of exactly 1400
  // matches none and keeps the defaults above.
  if (width > 1400) {
    saveStatePanelX = width/2 - 460;
    colorPickerPanelX = width/2 + 470;
    brushSizeX = width/2 + 420;
  }
  if (width < 1400 && width > 1284) {
    saveStatePanelX = width/2 - 455;
    colorPickerPanelX = width/2 + 456;
    brushSizeX = width/2 + 421;
  }
  if (width < 1285 && width > 1100) {
    logoBlockX = -11;
    directionsPanelX = directionsPanelX - 6;
    leftDirectionsPanelX = width/2 - 185;
    brushSizeX = width/2 + 342;
    colorPickerPanelX = width/2 + 368;
  }
  // Narrow windows move the logo up and pin the brush size readout at y 910.
  if (width <= 1100) {
    logoBlockX = 20;
    logoBlockY = -90;
    saveStatePanelX = width/2 - 445;
    brushSizeX = width/2 + 230;
    brushSizeY = 910;
    colorPickerPanelX = width/2 + 240;
    leftDirectionsPanelX = width/2 - 188;
  }	
  // 810 for an 860-pixel window; adjustSwath mirrors the indicator about this line.
  swathIndicatorCenterY = instructionsY + 45;
    
  
  // The gray fill comes before the saveFrame calls, so each snapshot file starts as a plain gray
  // window that loadImage can read a few lines later.
  background(166);
  
  // initialize each save state to empty gray
  saveFrame("state1.jpg");
  // These files must exist before undoImage and the three save-state thumbnails are loaded below.
  saveFrame("state2.jpg");
  saveFrame("state3.jpg");
  saveFrame("lastmove.jpg");
  
  eyedropper = loadImage("pickermodeff.png");
  colorPicker = loadImage("colorPicker3.png");
  grid = loadImage("gridcropped.jpg");
  logo = loadImage("symmetron.png");
  roundedshape = loadImage("roundedshape.png");
  dropshadow = loadImage("dropshadow.png");
  undoImage = loadImage("lastmove.jpg");
  saveState1 = loadImage("state1.jpg");
  saveState2 = loadImage("state2.jpg");
  saveState3 = loadImage("state3.jpg");
  backgroundImage = loadImage("background.png");
  mask = loadImage("mask.png");

  // BRUSH SETTINGS
  brush1icon = loadImage("softbrush1.png");  
  // Icons 1-8 line up with whichBrush 1-8 in draw and in the panel selector.
  brush2icon = loadImage("brush1.png"); 
  brush3icon = loadImage("brush2.png"); 
  brush4icon = loadImage("brushnavel.png");
  brush5icon = loadImage("diamondbrush1.png");
  brush6icon = loadImage("brushlinear1.png");
  brush7icon = loadImage("brushsquare.png");
  brush8icon = loadImage("brushdots.png");
  
  
  // Overrides the alpha of 255 set earlier; 68 shows as 26% in the panel, since map(68, 0, 255, 0,
  // 100) is 26.67 and truncates to 26.
  theCurrentR = 0;
  theCurrentG = 0;
  theCurrentB = 0;
  theCurrentA = 68; 
  // Ellipses and rects stay outline-free until a branch calls stroke again.
  noStroke();
}

/**
 * Runs once per key press, unlike the keyPressed checks in draw, which repeat every frame while a
 * key is held. The number-row presets grow by about 1.6x per step, from 1 up to 228 pixels.
 */
public void keyPressed() {
  if (key == '1') {
    brushSize = 1;
  }
  if (key == '2') {
    brushSize = 2;
  }
  if (key == '3') {
    brushSize = 3;
  }
  if (key == '4') {
    println("4 pressed");
    brushSize = 5;
  }
  if (key == '5') {
    brushSize = 8;
  }
  if (key == '6') {
    brushSize = 13;
  }
  if (key == '7') {
    brushSize = 21;
  }
  if (key == '8') {
    brushSize = 33;
  }
  if (key == '9') {
    brushSize = 54;
  }
  if (key == '0') {
    brushSize = 87;
  }
  if (key == '-') {
    brushSize = 141;
  }
  if (key == '=') {
    brushSize = 228;
  }
  // ENGAGE AND DISENGAGE BACKGROUND CONTRAST MODE
  if (key == 'm') {  // toggle background contrast mode
    // Entering paints the background once; leaving only stops the mask overlay, and the painted
    // background stays.
    if (BCmode == 0) {
      BCmode = 1;
      enterBCmode();
    } else {
      BCmode = 0;
    }
  }
  // Restores the snapshot taken at the last press over the canvas or at the last 'r' curve. It is
  // stretched over the whole window, and the panel region is repainted on the next frame. delay
  // holds the sketch thread for 300 ms.
  if (key == 'u') {
    fill(255, 255);
    tint(255, 255);
    undoImage = loadImage("lastmove.jpg");
    image(undoImage, 0, 0, width, height);
    println("undoImage ??");
    delay(300);
  }
  if (key == 'z') {  // for redo
    // Reads the same file as 'u', so it shows the same snapshot again.
    fill(255, 255);
    tint(255, 255);
    undoImage = loadImage("lastmove.jpg");
    image(undoImage, 0, 0, width, height);   // restore or bring forward "redo" image
    println("redoImage");
    delay(300);
  }
  // Use 'p' to call up a stored image of artwork
  if (key == 'p') {
    // Stretches a fixed image file over the window, replacing the canvas.
    fill(255, 255);
    tint(255, 255);
    undoImage = loadImage("barnacle after part 7.png");
    image(undoImage, 0, 0, width, height);
    delay(300);
  }  
  // Opens the dialog only when none is pending; fileSelected clears selecting when the dialog
  // closes.
  if (key == 'f') {
    if (selecting == 0) {
      selectFile();
    } else {
      selecting = 1;
    }
  }
}

public void draw() {
  if (keyPressed) {
    // Joins the previous frame's mouse point to the current one, and does the same for their
    // mirrors. It needs the button down and a recorded previous point.
    if (key == 'l' && (mousePressed == true) && previousMouseX != 0) {
      strokeWeight(brushSize);
      stroke(theCurrentR, theCurrentG, theCurrentB, theCurrentA);
      // The mirrored segment runs from the mirrored current point to the mirrored previous point.
      xOffset = (theWidth/2) - mouseX;
      // The previous point is mirrored the same way as the current one, so both segments are
      // reflections of each other.
      previousXOffset = (theWidth/2) - previousMouseX;
      line(theWidth/2 + (xOffset), mouseY, theWidth/2 + (previousXOffset), previousMouseY);
      line(mouseX, mouseY, previousMouseX, previousMouseY);
      noStroke();
    }
    // Covers the painting area, not the panel, with white on every frame the key is held.
    if (key == 'w') {
      fill(255);
      rect(0,0,width,instructionsY);  // the light sheet over active area
    }
    // Runs every frame while held, so the brush advances at frame rate; after 8 it wraps to the
    // round brush.
    if (key == 'b') {
      whichBrush++;
      if (whichBrush == 9) {
        whichBrush = 0;    // because 0 is just the simple brush
      }
      println("whichBrush = ", whichBrush);
      updateBrush();
    }
    // The snapshot comes before the curve so 'u' removes the curve. With the default swathWidth of
    // 600 and width 1210, x spans -5 to 1205; y spans 380 ± 600, which reaches beyond the window.
    if (key == 'r') {
      saveFrame("lastmove.jpg");   // snapshot to prepare for undo
      strokeWeight(brushSize);
      stroke(theCurrentR, theCurrentG, theCurrentB, theCurrentA);
      noFill();    // keep Bezier drawing lines but no fill
      // Bezier lines -- swath keeps points near center
      float ap1x = random((width/2 - swathWidth), (width/2 + swathWidth));
      // (height-100)/2 centers the swath vertically on the canvas above the panel rather than on
      // the whole window.
      float ap1y = random((height-100)/2 - swathHeight, (height-100)/2 + swathHeight);
      float cp1x = random((width/2 - swathWidth), (width/2 + swathWidth));
      float cp1y = random((height-100)/2 - swathHeight, (height-100)/2 + swathHeight);
      float cp2x = random((width/2 - swathWidth), (width/2 + swathWidth));
      float cp2y = random((height-100)/2 - swathHeight, (height-100)/2 + swathHeight);
      float ap2x = random((width/2 - swathWidth), (width/2 + swathWidth));
      float ap2y = random((height-100)/2 - swathHeight, (height-100)/2 + swathHeight);
      bezier(ap1x, ap1y, cp1x, cp1y, cp2x, cp2y, ap2x, ap2y);
      // mirror across the vertical center line
      float ap1xOffset = (width/2) - ap1x;
      // Each point is reflected as center + (center - x), giving the mirrored curve with the same
      // y values.
      float cp1xOffset = (width/2) - cp1x;
      float ap2xOffset = (width/2) - ap2x;
      float cp2xOffset = (width/2) - cp2x;
      bezier((width/2) + ap1xOffset, ap1y, (width/2) + cp1xOffset, cp1y, (width/2) + cp2xOffset, cp2y, (width/2) + ap2xOffset, ap2y);
      // delay blocks the whole sketch, so single mode gives one curve per second of holding 'r'.
      if (randomMode == 1) {
        delay(1000);   // one second per stroke in single mode
      }
    }
    // Past 100 each step jumps: 101 up becomes 102 and then 107, and 107 down becomes 106 and then
    // 96. Down is clamped at 1 before the >100 check.
    if (key == CODED) {
      if (keyCode == UP || keyCode == RIGHT) {
        brushSize++;
        if (brushSize > 100) {
          brushSize += 5;
        }
      }
      if (keyCode == DOWN || keyCode == LEFT) {
        brushSize--;
        if (brushSize < 1) {
          brushSize = 1;
        } 
        if (brushSize > 100) {
          brushSize -= 10;
        }
      }
    }
  }  // end of key pressed set
  
  // change cursor from standard arrow to crosshair for more accurate mark-making
  
  if (pickerMode == 0) {  // in normal mode (not eyedropper)
    // Crosshair over the canvas; tint is also set to the current color at one fifth of its alpha.
    if (mouseY < instructionsY) { // cursor in active area
      tint(theCurrentR, theCurrentG, theCurrentB, theCurrentA/5);
      cursor(CROSS);
    }
  } 
  // Back to the arrow over the panel left of the color picker.
  if (mouseX < colorPickerPanelX && mouseY > instructionsY) {  // cursor over control panel
    cursor(ARROW);
  } 
  // timer for the image saving message
  if (lastTime != 0) {  
    // Three seconds after lastTime, a faint gray box is drawn over the message area every frame,
    // and the low alpha of 11 fades the text gradually; after 8 seconds the timer stops.
    if ((millis()-lastTime) >= 3000) {   
      fill(130, 11);
      noStroke();
      savingImage = 1;
      delay(3);
      rect(instructionsX + 645, instructionsY + 3, 300, 17);  // clear message area
    }
    if ((millis()-lastTime)> 8000) {
      lastTime = 0;
      savingImage = 0;
      fill(theCurrentR, theCurrentG, theCurrentB, theCurrentA);
    }  
  }
  // MAIN PAINTING LOOPS
  if (mousePressed == true) {
    // Painting happens only over the canvas and only when the eyedropper is not armed.
    if (pickerMode == 0 && mouseY < instructionsY) {  // normal painting when not in eyedropper mode
      // On the first pressed frame with no recorded point, the current point becomes the previous
      // one.
      if (previousMouseX == 0) {
        previousMouseX = mouseX;
        previousMouseY = mouseY;
      }
      fill(theCurrentR, theCurrentG, theCurrentB, theCurrentA); 
      tint(theCurrentR, theCurrentG, theCurrentB, theCurrentA);
      // Recomputed each frame so the mirrored stamp follows the mouse.
      xOffset = (theWidth/2) - mouseX;
      // CENTER modes center each stamp on the mouse; imageMode and rectMode return to CORNER after
      // the painting block.
      imageMode(CENTER);
      shapeMode(CENTER);
      rectMode(CENTER);
      // Round brush: one ellipse at the mouse and one at the mirror point, both in the current
      // fill.
      if (whichBrush == 0) {
        ellipse(mouseX, mouseY, brushSize, brushSize);
        ellipse((theWidth/2) + (xOffset), mouseY, brushSize, brushSize);
      } else if (whichBrush > 0) {
        // For image brushes the tint set above colors the stamp; the fill applies to shape drawing
        // only.
        int c = color(theCurrentR, theCurrentG, theCurrentB);
        fill(c, theCurrentA);
        if (whichBrush == 1) {
          image(brush1icon, mouseX, mouseY, brushSize, brushSize);
          image(flippedBrush, (theWidth/2) + (xOffset), mouseY, brushSize, brushSize);
        }
        if (whichBrush == 2) {
          image(brush2icon, mouseX, mouseY, brushSize, brushSize);
          image(flippedBrush, (theWidth/2) + (xOffset), mouseY, brushSize, brushSize);
        }
        if (whichBrush == 3) {
          image(brush3icon, mouseX, mouseY, brushSize, brushSize);
          image(flippedBrush, (theWidth/2) + (xOffset), mouseY, brushSize, brushSize);
        }
        if (whichBrush == 4) {
          image(brush4icon, mouseX, mouseY, brushSize, brushSize);
          image(flippedBrush, (theWidth/2) + (xOffset), mouseY, brushSize, brushSize);
        }
        if (whichBrush == 5) {
          image(brush5icon, mouseX, mouseY, brushSize, brushSize);
          image(flippedBrush, (theWidth/2) + (xOffset), mouseY, brushSize, brushSize);
        }
        if (whichBrush == 6) {
          image(brush6icon, mouseX, mouseY, brushSize, brushSize);
          image(flippedBrush, (theWidth/2) + (xOffset), mouseY, brushSize, brushSize);
        }
        if (whichBrush == 7) {
          image(brush7icon, mouseX, mouseY, brushSize, brushSize);
          image(flippedBrush, (theWidth/2) + (xOffset), mouseY, brushSize, brushSize);
        }
        if (whichBrush == 8) {
          image(brush8icon, mouseX, mouseY, brushSize, brushSize);
          image(flippedBrush, (theWidth/2) + (xOffset), mouseY, brushSize, brushSize);
        }
      }  // end of whichBrush != 0
    }  // end of !pickerMode
  } 
  else  { 
    // switch the eyedropper icon while the mouse is up
    eyedropper = loadImage("pickermodeon.png");
  }  // end mousePressed

  // Restores corner placement so the panel images and rects below are positioned by their
  // top-left.
  imageMode(CORNER);
  rectMode(CORNER);
  
  // EYEDROPPER PICKING of color from palette
  if ((mouseX >= colorPickerPanelX + 30) && (mouseX <= colorPickerPanelX + 225) && (mouseY >= colorPickerPanelY + 3) && (mouseY <= colorPickerPanelY + 68)) {   
    // picking from color palette
    eyedropper = loadImage("pickermodeff.png");   
    // The cursor's hot spot is at (1, 14) of the eyedropper icon.
    cursor(eyedropper, 1, 14);    
    if (mousePressed) {    // immediately
      // get reads the palette pixel under the cursor; this works because the canvas is never
      // cleared, so last frame's panel is still on screen.
      pickColor();
    }
  } 
  // Opacity bar region: from 55 px right of the picker panel and 73 px down from it, with no right
  // or bottom limit in this test.
  if (mouseX >= colorPickerPanelX + 55 && (mouseY >= colorPickerPanelY + 73)) {   
    // picking opacity from the alpha bar
    eyedropper = loadImage("pickermodeff.png");   
    cursor(eyedropper, 1, 14);    
    if (mousePressed) {    // immediately
      pickAlpha();
    }
  }
  
  // Drawn before the panel, so the mask covers the canvas but not the controls.
  if (BCmode == 1) {   // mask sketching and painting with gray paper background
    tint(255, 255);
    image(mask, 0, 0);
  }
  
 // The panel is repainted after the strokes, so marks that reach the bottom band are hidden.
 drawInstructionsPanel();
  
  if (mousePressed == true) {
    // is it on "single" or "automatic" ?
    if (mouseX > directionsPanelX + 65 && mouseX < directionsPanelX + 77 && mouseY > directionsPanelY + 49 && mouseY < directionsPanelY + 66) {
      // Hit boxes about 12x17 px around the two selector circles at +67 and +134.
      randomMode = 1;
    }
    if (mouseX > directionsPanelX + 132 && mouseX < directionsPanelX + 145 && mouseY > directionsPanelY + 49 && mouseY < directionsPanelY + 66) {
      randomMode = 2;
    }
    // is it on swath indicator to set range of random painting?
    if (mouseX > width/2 - 50 && mouseX < width/2 + 50) {
      // The swath hit box is 100x70 centered on the indicator's center.
      if (mouseY > swathIndicatorCenterY - 35 && mouseY < swathIndicatorCenterY + 35) {
        adjustSwath(); 
      }  
    }
    // is it on one of the 3 save state boxes?
    if (mouseX > saveStatePanelX && mouseX < saveStatePanelX + 69 && mouseY > saveStatePanelY + 20 && mouseY < saveStatePanelY + 64) {
      // The slot captures the whole window, panel included, and refreshes all thumbnails.
      saveState(1, saveStatePanelX, saveStatePanelY + 19, 65, 52);
    }
    if (mouseX > saveStatePanelX + 72 && mouseX < saveStatePanelX + 135 && mouseY > saveStatePanelY + 20 && mouseY < saveStatePanelY + 67) {
      
      saveState(2, saveStatePanelX + 72, saveStatePanelY + 19, 65, 52);
    }
    if (mouseX > saveStatePanelX + 144 && mouseX < saveStatePanelX + 200 && mouseY > saveStatePanelY + 20 && mouseY < saveStatePanelY + 67) {
     
      saveState(3, saveStatePanelX + 144, saveStatePanelY + 19, 65, 52);
    }
    // Updated only while the button is down, so the value keeps the last pressed position until
    // the next press.
    previousMouseX = mouseX;
    previousMouseY = mouseY;
  }    // end of if mousePressed   
}      // * * * * * * * * * * * DRAW LOOP COMPLETE **** **** * * ** * ** * * * 

/**
 * get returns the packed color of the pixel on screen; its red, green and blue become the current
 * color, and alpha stays as it was.
 */
public void pickColor() {  
  int theColor =  get(mouseX, mouseY);
  theCurrentR = (int)red(theColor);
  theCurrentG = (int)green(theColor);
  theCurrentB = (int)blue(theColor);
}

/**
 * Two alpha units per pixel right of the bar start; a click at colorPickerPanelX + 155 gives 100 *
 * 2 = 200, matching the bar drawn as A/2 + 2 pixels long.
 */
public void pickAlpha() {
  int alphaClick = mouseX - colorPickerPanelX - 55;
  theCurrentA = alphaClick * 2;
}

/**
 * Arms picker mode and records the time; when already armed it only prints the mode.
 */
public void eyedropper() {
  if (pickerMode == 0) {   // not in picker mode
    eyedropper = loadImage("pickermodeon.png");
    pickerMode = 1;
    rememberWhen = timeElapsed;
  }
  println("pickerMode = " + pickerMode);
}  
  
/**
 * Repaints the whole panel over the canvas every frame and reloads its fonts and icon from disk.
 * It also acts on hovering and clicks for the eyedropper toggle, revert buttons and 's' saving, so
 * it reads mouse and key state directly.
 */
public void drawInstructionsPanel() {   // *******    CALL ME to display instructions panel 
    
  if (pickerMode == 0) {
    eyedropper = loadImage("pickermodeff.png");
  } else {
    eyedropper = loadImage("pickermodeon.png");
  }
  // ***** TEXT ******
  smooth();
  instructionsFont = loadFont("AbsolutPro-ThinIt-14.vlw");
  smallInstructionsFont = loadFont("AbsolutPro-ThinIt-12.vlw");
   
  fill(130, 132, 129);         // dark gray
  noStroke();
  // Three stacked translucent rects: the opaque base, a light wash and a highlight strip along the
  // top.
  rect(instructionsX, instructionsY, width, 95);  // REM: x,y position is upper left for rect
  fill(170, 20);          //***********  *** lighter gray spanning rest of window
  noStroke();
  rect(instructionsX, instructionsY, width, 90);
  fill(220, 28);
  noStroke();
  rect(instructionsX, instructionsY, width, 9);   // thin bar at top of panel
  textAlign(LEFT);  
  
  // logo draw
  tint(255, 100);
  // Replaces the tint just before it; the logo is drawn at alpha 95.
  tint(255, 95);
  image(logo, instructionsX + logoBlockX + 26, instructionsY + logoBlockY + 21, 145, 35);
  // Dark text first, then the colored copy one pixel lower, giving a thin shadow.
  fill(0, 199);  
  textFont(smallInstructionsFont, 12);
  text("from Example Studio", instructionsX + logoBlockX + 59, instructionsY + logoBlockY + 62); 
  fill(252, 160, 246);    // purple pink
  textFont(smallInstructionsFont, 12);
  text("from Example Studio", instructionsX + logoBlockX + 59, instructionsY + logoBlockY + 63); 
  
  // save state panel   
  // draw thumbnails
  fill(255, 255);
  // Thumbnails are the full-window state files scaled to 65x52.
  tint(255, 230);
  image(saveState1, saveStatePanelX, saveStatePanelY + 19, 65, 52);
  fill(255, 255);
  tint(255, 255);
  image(saveState2, saveStatePanelX + 72, saveStatePanelY + 19, 65, 52);
  fill(255, 255);
  tint(255, 255);
  image(saveState3, saveStatePanelX + 144, saveStatePanelY + 19, 65, 52);

  fill(132, 135, 132);
  // Strip under the thumbnails holding the three revert labels.
  rect(saveStatePanelX, saveStatePanelY + 65, 226, 20);  //3 revert buttons
  smooth();
  fill(0,155);
  textFont(instructionsFont, 8);
  text("REVERT", saveStatePanelX + 20, saveStatePanelY + 80);
  text("REVERT", saveStatePanelX + 92, saveStatePanelY + 80);
  text("REVERT", saveStatePanelX + 164, saveStatePanelY + 80);

  // directions list
  fill(40);
  textAlign(LEFT);
  textFont(instructionsFont, 11);
  text("~ to =    brush size presets", directionsPanelX - 10, directionsPanelY + 21); 
  text("B         next brush shape", directionsPanelX, directionsPanelY + 36);
  // Brush icons appear only on windows wider than 1100. The grid is 3x3 at 20 px spacing, and the
  // selected brush is tinted green.
  if (width > 1100) {    
    
    // draw icons
    imageMode(CENTER);
    fill(200, 30); 
    rect(directionsPanelX + 156, directionsPanelY + 5, 65, 65);
    tint(50);
    // The round brush is marked by fill, not tint; when it isn't selected the ellipse keeps the
    // earlier 200,30 fill.
    if (whichBrush == 0) {
      fill(0, 200, 0, 150);
    } 
    ellipse(directionsPanelX + 169, directionsPanelY + 18, 15, 15);
    if (whichBrush == 1) {
      tint(0, 200, 0, 150);
    }
    image(brush1icon, directionsPanelX + 189, directionsPanelY + 18, 20, 20);
    tint(50);
    if (whichBrush == 2) {
      tint(0, 200, 0, 150);
    }
    image(brush2icon, directionsPanelX + 209, directionsPanelY + 18, 20, 20);
    tint(50);
    if (whichBrush == 3) {
      tint(0, 200, 0, 150);
    }
    image(brush3icon, directionsPanelX + 169, directionsPanelY + 38, 20, 20);
    tint(50);
    if (whichBrush == 4) {
      tint(0, 200, 0, 150);
    }
    image(brush4icon, directionsPanelX + 189, directionsPanelY + 38, 20, 20);
    tint(50);
    if (whichBrush == 5) {
      tint(0, 200, 0, 150);
    }
    image(brush5icon, directionsPanelX + 209, directionsPanelY + 38, 20, 20);
    tint(50);
    if (whichBrush == 6) {
      tint(0, 200, 0, 150);
    }
    image(brush6icon, directionsPanelX + 169, directionsPanelY + 58, 20, 20);
    tint(50);
    if (whichBrush == 7) {
      tint(0, 200, 0, 150);
    }
    image(brush7icon, directionsPanelX + 189, directionsPanelY + 58, 20, 20);
    tint(50);
    if (whichBrush == 8) {  
      tint(0, 200, 0, 150);
    }
    image(brush8icon, directionsPanelX + 209, directionsPanelY + 58, 13, 13);
    tint(50);
    
    
  }  
  // reset imageMode to corner
  imageMode(CORNER);
  // Labels for the key shortcuts and the random-mode selector.
  fill(0,150);
  text("<-- R        random lines", directionsPanelX - 23, directionsPanelY + 50);
  text("single", directionsPanelX + 32, directionsPanelY + 63);
  text("automatic", directionsPanelX + 81, directionsPanelY + 63);
 
  text("undo last mark     U", leftDirectionsPanelX + 22, directionsPanelY + 22); 
  text("save image     S", leftDirectionsPanelX + 37, directionsPanelY + 36); 
  text("load image file     F", leftDirectionsPanelX + 23, directionsPanelY + 50);
  text("hold to connect dots      L", leftDirectionsPanelX, directionsPanelY + 64);
  // draw random selector as two circles
  fill(255, 100);
  ellipse(directionsPanelX + 67, directionsPanelY + 59, 8, 8);
  ellipse(directionsPanelX + 134, directionsPanelY + 59, 8, 8);
  // The active mode gets the brighter, smaller dot.
  if (randomMode == 1) {   
    // draw as randomMode = 1
    fill(20, 255, 20, 150);
    ellipse(directionsPanelX + 67, directionsPanelY + 59.5f, 6, 6);
    fill(20, 55, 20, 200);
    ellipse(directionsPanelX + 134, directionsPanelY + 59.5f, 7, 7);
  } else {
    fill(20, 55, 20, 200);
    ellipse(directionsPanelX + 67, directionsPanelY + 59.5f, 7, 7);
    fill(20, 255, 20, 200);
    ellipse(directionsPanelX + 134, directionsPanelY + 59.5f, 6, 6);
  }
  // draw dotted divider between left finely-adjusted controls and right swath controls
  fill(141);
  int dottedLineColor = 141;
  // Twelve dashes at y offsets 5 to 93. The color swaps each step: 141 gives 60, 60 gives 131, 131
  // gives 60.
  for (int x = 5; x < 100; x += 8) {
    if (dottedLineColor < 101) {
      dottedLineColor = 131;
    } else {
      dottedLineColor = 60;
    }
    fill(dottedLineColor);
    int yValue = instructionsY + x;
    rect((width/2) - 1, yValue, 3, 2);
  }
    // swath indicator  *** for generating random lines
    fill(255, 20);
    // Fixed backdrop behind the adjustable swath rectangle.
    rect((width/2) - 40, swathIndicatorCenterY - 25, 80, 50);
    strokeWeight(1);
    stroke(10, 220, 10, 100);
    fill(0, 255, 0, 20);
    
  // this pins down the size and position at start of program
  if (mouseX == 0 && mouseY == 0) {
    // mouseX and mouseY read 0 before the mouse has moved, so at start the indicator sits centered
    // at its 100x70 default.
    swathIndicatorX = width/2 - 50;    // Adjusts starting swath...+right/-left
    swathIndicatorY = swathIndicatorCenterY - 35;
  }
  rect(swathIndicatorX, swathIndicatorY, swathIndicatorWidth, swathIndicatorHeight);
  
  noFill();  // brush size indicator 
  stroke(255, 100);
  // Centering at brushSizeY + 8 + brushSize/2 keeps the circle's top edge fixed as it grows.
  ellipse(brushSizeX -5, brushSizeY + 8 + (brushSize/2), brushSize, brushSize); 
   
  // brush size adjustors 
  fill(30);    // slightly softer than true black to match rest
  textSize(12);
  text("arrows", brushSizeX - 23, brushSizeY - 22);
  text("< adjust >", brushSizeX - 33, brushSizeY - 10);
  textSize(12);
  text("brush size", brushSizeX - 29, brushSizeY + 2);

  // COLOR CONTROLS

  tint(255, 100);
  // Drop shadow first, then the palette image over it.
  image(dropshadow, colorPickerPanelX, colorPickerPanelY + 7, 230, 120);  
  tint(255, 255);
  image(colorPicker, colorPickerPanelX + 3, colorPickerPanelY + 1);
  stroke(1);
  strokeWeight(1);
  
  // Simpler color model just draws current color in rect  - not clickable
  fill(theCurrentR, theCurrentG, theCurrentB, 255);
  // Opaque swatch of the current color; the grid tinted below lets transparency show through.
  rect(colorPickerPanelX + 10, colorPickerPanelY + 52, 16, 16);

  fill(theCurrentR, theCurrentG, theCurrentB, 255);  // swatch 
  rect(colorPickerPanelX + 8, colorPickerPanelY + 6, 15, 15);
  if (pickerMode == 1) {
    textSize(12);
    fill(0);    
    text("?", colorPickerPanelX + 14, colorPickerPanelY + 19);
    noStroke();
    fill(180, 190);   // gray sheet over the palette while picking
    rect(colorPickerPanelX + 45, colorPickerPanelY + 5, 180, 64);
  }
  
  // grid shows through the current color by its transparency
  tint(255, 255 - theCurrentA);
  // Grid alpha is 255 - A, so a color at alpha 68 shows the grid at 187.
  image(grid, colorPickerPanelX + 11, colorPickerPanelY + 53, 15, 15);

  noStroke();
  fill(0, 233, 0, 190);
  // drawing a bar chart based on theCurrentA
  float lengthOfGreenRect;
  // Integer division: alpha 68 gives 36 px; any alpha of 326 or more is capped at 165.
  lengthOfGreenRect = (theCurrentA/2) + 2;
  if (lengthOfGreenRect > 165) {
    lengthOfGreenRect = 165;  // keep the bar inside the slider
  }
  rect(colorPickerPanelX + 58, colorPickerPanelY + 73, lengthOfGreenRect, 8);

  // percent readout for opacity
  int alphaReadout = (int)map(theCurrentA, 0, 255, 0, 100);
  
  
  // The clamp keeps the readout within 0-100 whatever theCurrentA holds.
  if (alphaReadout > 100) {
    alphaReadout = 100;
  }
  if (alphaReadout < 0) {
    alphaReadout = 0;
  }
  fill(0, 255);   // black
  smooth();
  textAlign(CENTER);
  textFont(instructionsFont, 9);
  text(alphaReadout + "%", colorPickerPanelX + 18, colorPickerPanelY + 49);

  fill(0, 200);     // nearly black for legibility
  textAlign(CENTER);
  textFont(instructionsFont, 10);
  text("OPACITY", colorPickerPanelX + 34, colorPickerPanelY + 81);

  // saveLabelFade sets the message's alpha as it counts down.
  if (savingImage == 1) {   // temporary msg that fades out
    textFont(instructionsFont, 10);
    fill(255, saveLabelFade);
    text("Image saving in Symmetron folder",  saveStatePanelX + 300, saveStatePanelY + 91);
  }

  // EYEDROPPER
  if (mouseX > colorPickerPanelX + 3 && mouseX < colorPickerPanelX + 24) {
    // Hovering over the icon area shows the active icon. The toggle is tested on every frame the
    // button is held, and mouseReleased also arms picker mode here.
    if (mouseY > colorPickerPanelY + 24 && mouseY < colorPickerPanelY + 42) {
      // act as toggle
      eyedropper = loadImage("pickermodeon.png");
      if (mousePressed == true) {
        if (pickerMode == 0) {
          pickerMode = 1;
        } else {
          pickerMode = 0;
          eyedropper = loadImage("pickermodeff.png");
        }
      }
    }
  }
  
  // Hover labels over the three slots; the clicks themselves are handled in draw.
  if (mouseX > saveStatePanelX && mouseX < saveStatePanelX + 69) {
    if (mouseY > saveStatePanelY + 20 && mouseY < saveStatePanelY + 64) {
      textFont(instructionsFont, 10);
      textAlign(CENTER);
      fill(255, 200);
      text("SAVE",  saveStatePanelX + 35, saveStatePanelY + 37);
      text("CURRENT",  saveStatePanelX + 35, saveStatePanelY + 46);
      text("STATE",  saveStatePanelX + 35, saveStatePanelY + 55);
      // on click, overwrite state1.jpg with current frame
    }
  }
  if (mouseX > saveStatePanelX + 75 && mouseX < saveStatePanelX + 142) {
    if (mouseY > saveStatePanelY + 20 && mouseY < saveStatePanelY + 64) {   
      textFont(instructionsFont, 10);
      textAlign(CENTER);
      fill(255, 200);
      text("SAVE",  saveStatePanelX + 105, saveStatePanelY + 37);
      text("CURRENT",  saveStatePanelX + 105, saveStatePanelY + 46);
      text("STATE",  saveStatePanelX + 105, saveStatePanelY + 55);
      // on click, overwrite state2.jpg with current frame
    }
  }
  if (mouseX > saveStatePanelX + 156 && mouseX < saveStatePanelX + 229) {
    if (mouseY > saveStatePanelY + 20 && mouseY < saveStatePanelY + 64) {   
      textFont(instructionsFont, 10);
      textAlign(CENTER);
      fill(255, 200);
      text("SAVE",  saveStatePanelX + 177, saveStatePanelY + 37);
      text("CURRENT",  saveStatePanelX + 177, saveStatePanelY + 46);
      text("STATE",  saveStatePanelX + 177, saveStatePanelY + 55);
      // on click, overwrite state3.jpg with current frame
    }
  }
  // Revert areas sit under the slots; each press reloads the slot file from disk.
  if (mouseX > saveStatePanelX + 10 && mouseX < saveStatePanelX + 70) {
    if (mouseY > saveStatePanelY + 69 && mouseY < saveStatePanelY + 83) {
      textFont(instructionsFont, 8);
      textAlign(CENTER);
      fill(255);
      text("REVERT",  saveStatePanelX + 35, saveStatePanelY + 80);
      // Draws the saved frame at its own size from the corner, replacing the canvas. This repeats
      // each frame the button stays down.
      if (mousePressed == true) {
        saveState1 = loadImage("state1.jpg");   // reload image
        fill(255, 255);
        tint(255, 255);
        image(saveState1, 0, 0);
      }
    }
  }
  if (mouseX > saveStatePanelX + 91 && mouseX < saveStatePanelX + 172) {
    if (mouseY > saveStatePanelY + 69 && mouseY < saveStatePanelY + 83) {
      textFont(instructionsFont, 8);
      textAlign(CENTER);
      fill(255);
      text("REVERT",  saveStatePanelX + 105, saveStatePanelY + 80);
      if (mousePressed == true) {
        saveState2 = loadImage("state2.jpg");   // reload image
        fill(255, 255);
        tint(255, 255);
        image(saveState2, 0, 0);
      }
    }
  }
  if (mouseX > saveStatePanelX + 164 && mouseX < saveStatePanelX + 240) {
    if (mouseY > saveStatePanelY + 69 && mouseY < saveStatePanelY + 83) {
      textFont(instructionsFont, 8);
      textAlign(CENTER);
      fill(255);
      text("REVERT",  saveStatePanelX + 177, saveStatePanelY + 80);
      
      if (mousePressed == true) {
        saveState3 = loadImage("state3.jpg");   // reload image
        fill(255, 255);
        tint(255, 255);
        image(saveState3, 0, 0);
      }
    }
  }
  // Shows whichever eyedropper image the checks above left in place.
  fill(255, 255);
  tint(255, 255);
  image(eyedropper, colorPickerPanelX + 12, colorPickerPanelY + 25, 11, 11);

  // While armed, the cursor becomes the eyedropper over the canvas, where the next release takes
  // its color.
  if (pickerMode == 1) {
    fill(0, 180);
    textSize(12);
    text("select color from above", colorPickerPanelX + 129, colorPickerPanelY + 39);
    if (mouseY < instructionsY) {
      eyedropper = loadImage("pickermodeff.png");
      cursor(eyedropper, 1, 14);
    }
  } else {
    if (mouseX > colorPickerPanelX + 30) {
      if (mouseY > instructionsY) {
        cursor(eyedropper, 1, 14);
      }
    }
  }

  // save image as PNG when user hits "s"
  if (keyPressed == true && key == 's') {
    // savingImage blocks repeats. saveFrame replaces #### with the frame number, so each save gets
    // a new file.
    if (savingImage == 0) {  // act like a toggle 
      savingImage = 1;
      saveFrame("symmetron-####.png");
      println("s pressed - another image saved");
      saveLabelFade = 255;
    }
  }
  
  // From 255 down by 2 per frame: 255, 253, ... 1, -1, which is 128 frames before the reset below.
  if (saveLabelFade > 0) {
    if (savingImage == 1) {
      saveLabelFade = saveLabelFade - 2;
    }
  }
  // Also runs on the first frame, when the value is still 0 from setup, and primes it to 255.
  if (saveLabelFade < 1) {
    saveLabelFade = 255;
    savingImage = 0;
  }
  
} // END OF instructions panel draw routine

/**
 * Snapshots the window on each press over the canvas so 'u' can restore it. The rest hit-tests the
 * 3x3 grid of 20 px brush cells.
 */
public void mousePressed() {
  if (mouseY < instructionsY) {
    saveFrame("lastmove.jpg");   // snapshot after every mousePressed in active area - for UNDO
  }  
  // Cells span +159 to +219 in x and +8 to +68 in y, around the icons centered at +169, +189 and
  // +209 and at +18, +38 and +58.
  if (mouseX > directionsPanelX + 159 && mouseX < directionsPanelX + 179 && mouseY > directionsPanelY + 8 && mouseY < directionsPanelY + 28) {
    whichBrush = 0;
    updateBrush();
  }
  if (mouseX > directionsPanelX + 179 && mouseX < directionsPanelX + 199 && mouseY > directionsPanelY + 8 && mouseY < directionsPanelY + 28) {
    whichBrush = 1;
    updateBrush();
  }
  if (mouseX > directionsPanelX + 199 && mouseX < directionsPanelX + 219 && mouseY > directionsPanelY + 8 && mouseY < directionsPanelY + 28) {
    whichBrush = 2;
    updateBrush();
  }
  if (mouseX > directionsPanelX + 159 && mouseX < directionsPanelX + 179 && mouseY > directionsPanelY + 28 && mouseY < directionsPanelY + 48) {
    whichBrush = 3;
    updateBrush();
  }
  if (mouseX > directionsPanelX + 179 && mouseX < directionsPanelX + 199 && mouseY > directionsPanelY + 28 && mouseY < directionsPanelY + 48) {
    whichBrush = 4;
    updateBrush();
  }
  if (mouseX > directionsPanelX + 199 && mouseX < directionsPanelX + 219 && mouseY > directionsPanelY + 28 && mouseY < directionsPanelY + 48) {
    whichBrush = 5;
    updateBrush();
  }  
  if (mouseX > directionsPanelX + 159 && mouseX < directionsPanelX + 179 && mouseY > directionsPanelY + 48 && mouseY < directionsPanelY + 68) {
    whichBrush = 6;
    updateBrush();
  }
  if (mouseX > directionsPanelX + 179 && mouseX < directionsPanelX + 199 && mouseY > directionsPanelY + 48 && mouseY < directionsPanelY + 68) {
    whichBrush = 7;
    updateBrush();
  }
  if (mouseX > directionsPanelX + 199 && mouseX < directionsPanelX + 219 && mouseY > directionsPanelY + 48 && mouseY < directionsPanelY + 68) {
    whichBrush = 8;
    updateBrush();
  }
}

/**
 * A release on the eyedropper icon arms picker mode. A release over the canvas while armed samples
 * the pixel there and disarms it.
 */
public void mouseReleased() {
  if (mouseX > colorPickerPanelX + 3 && mouseX < colorPickerPanelX + 24) {
    if (mouseY > colorPickerPanelY + 24 && mouseY < colorPickerPanelY + 42) {   
      // switch picker mode on
      if (pickerMode == 0) {
        pickerMode = 1;
      }
    }
  } 
  // The color comes from where the button is released, not where it was pressed.
  if (mouseY < instructionsY) {
    if (pickerMode == 1) {
      pickColor();
      pickerMode = 0;  // false
      eyedropper = loadImage("pickermodeff.png");
    }
  }  
}

/**
 * selectInput opens the dialog without blocking and later calls the method named fileSelected with
 * the choice.
 */
public void selectFile() {
  // Open filesystem UI for selecting an input file.
  selectInput("Select an image file:",   
  "fileSelected");       
  selecting = 1;
} 

public void saveState(int whichState, float xPos, float yPos, int widthOfThumbnail, int heightOfThumbnail) {
  
  // Captures the whole window, panel included, into state1, state2 or state3.
  saveFrame("state" + whichState + ".jpg");
  saveState1 = loadImage("state1.jpg");
  saveState2 = loadImage("state2.jpg");
  // All three thumbnails are reloaded, so the panel shows the new file on the next redraw.
  saveState3 = loadImage("state3.jpg");   // reload thumbnails to show the new frame
  println("saveState called");
} 

/**
 * Reflects the mouse about the indicator center so the swath stays symmetric, then scales it up
 * for the random curves. With width 1210, mouseX 570 or 640 both give x 570 and width (570 - 605)
 * * -2 = 70.
 */
public void adjustSwath() {    
  if (mouseX < (width/2)) {    
    swathIndicatorX = mouseX;
    swathIndicatorWidth = (swathIndicatorX - (width/2)) * -2;
  }
  if (mouseX >= (width/2)) {
    swathIndicatorX = (width/2) - (mouseX - (width/2));
    swathIndicatorWidth = (swathIndicatorX - (width/2)) * -2;
  }
  // Height is twice the vertical distance from swathIndicatorCenterY; the mouse 20 px above or
  // below 810 gives 40.
  if (mouseY < (swathIndicatorCenterY)) {
    swathIndicatorY = mouseY;
    swathIndicatorHeight = (swathIndicatorCenterY - mouseY) * 2;
  }
  if (mouseY >= (swathIndicatorCenterY)) {
    swathIndicatorY = swathIndicatorCenterY - (mouseY - (swathIndicatorCenterY));
    swathIndicatorHeight = (swathIndicatorCenterY - mouseY) * -2;
  }
  // The left edge is kept no further left than 50 px from center, matching the hit box in draw.
  if (swathIndicatorX < (width/2) - 50) {   // constrain x-axis
    swathIndicatorX = (width/2) - 50;
  }

  // Indicator size scales to pixel half-extents: a width of 70 gives swathWidth 752.5, and a
  // height of 40 gives swathHeight 490.
  swathWidth = swathIndicatorWidth * 10.75f;
  swathHeight = swathIndicatorHeight * 12.25f;
}
 
/**
 * Blocks the sketch thread for one second.
 */
public void delayALittle() {
  delay(1000);
}

/**
 * Called with the chosen file, or null when the dialog was cancelled.
 */
public void fileSelected(File selection) {
  // A null selection means the dialog was cancelled. selecting goes back to 0, as for a file.
  if (selection == null) {
    selecting = 0;
  } 
  else {
    // getAbsolutePath lets loadImage read the file from any folder.
    loadedImage = loadImage(selection.getAbsolutePath());
    fill(255, 255);
    tint(255, 255);
    // The image is stretched to the window size, covering the panel area until the panel redraws.
    // A file that is not a readable image loads as null and paints nothing.
    if (loadedImage != null) {
      image(loadedImage, 0, 0, width+1, height);    // reset tint and fill
    }
    selecting = 0;
    loadedImage = null;   // release the loaded image
  }
}  

/**
 * Loads the mirrored stamp for the current index. Brushes 1, 4, 5 and 7 reuse their icon file; 2,
 * 3, 6 and 8 use flipped variants. Index 0 leaves flippedBrush unchanged.
 */
public void updateBrush() {
  
  // REM --- flippedBrush is the image drawn on the mirrored side

  // whichBrush 0 uses the simple round brush
  if (whichBrush == 1) {
    flippedBrush = loadImage("softbrush1.png");   // soft round noisy brush #1 - makes soft brushstrokes with large brush size
  }
  if (whichBrush == 2) {
    flippedBrush = loadImage("brush1flipped.png");
  }
  if (whichBrush == 3) {
    flippedBrush = loadImage("brush2flipped.png"); 
  }
  if (whichBrush == 4) {
    flippedBrush = loadImage("brushnavel.png");
  }
  if (whichBrush == 5) {
    flippedBrush = loadImage("diamondbrush1.png");  // diamond shape
  }
  if (whichBrush == 6) {
    flippedBrush = loadImage("brushlinearflipped1.png");
  }
  if (whichBrush == 7) {
    flippedBrush = loadImage("brushsquare.png");
  } 
  if (whichBrush == 8) {
    flippedBrush = loadImage("brushdotsflipped.png");
  }
}
 
  /**
   * Fixes the window at 1210x860, which picks the 1101-1284 layout band in setup.
   */
  public void settings() {  size(1210, 860); }

  /**
   * Starts the sketch by class name.
   */
  static public void main(String[] passedArgs) {
    String[] appletArgs = new String[] { "symmetron_30" };
    // Command-line arguments are appended after the class name before PApplet.main starts the
    // sketch.
    if (passedArgs != null) {
      PApplet.main(concat(appletArgs, passedArgs));
    } else {
      PApplet.main(appletArgs);
    }
  }
}
