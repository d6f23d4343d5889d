/*
 * Tests a live Processing sketch, symmetron_30, started once in its own window with a temporary
 * folder as its sketch folder, and shared by every test. Input is queued with postEvent, and the
 * helpers wait on frameCount so the sketch's thread can handle it before anything is checked.
 * onFrame hands a Supplier to the OnFrame object registered for "draw", so some reads and calls
 * run on the sketch thread after a full frame. Because the sketch and its fields persist between
 * tests, each test first sets what it relies on, such as the brush, the colour or a white or
 * stored canvas.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.Supplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import processing.core.PApplet;
import processing.core.PImage;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

/**
 * Runs the real sketch once, in its own window, writing into a temporary sketch folder.
 */
class SymmetronTest {
  /**
   * Static, so one folder serves the whole class; it is also where the sketch writes its save
   * files.
   */
  @TempDir
  static Path folder;
  static symmetron_30 sketch;

  @BeforeAll
  static void start() throws InterruptedException {
    sketch = new symmetron_30();
    // The --sketch-path argument makes the sketch's relative saves land in the temporary folder.
    PApplet.runSketch(new String[] {"--sketch-path=" + folder, "symmetron_30"}, sketch);
    sketch.registerMethod("draw", new OnFrame());
    // Five frames let setup and the first draws finish before any test reads pixels or fields.
    frames(5);
  }

  /** Waits until the sketch has drawn n more frames. */
  static void frames(int n) throws InterruptedException {
    // Deadline of 30 seconds; if frameCount stops advancing, the assertion fails instead of
    // looping forever.
    long end = System.currentTimeMillis() + 30000;
    // The target is relative: with frameCount at 100 and n = 2, this waits until frameCount
    // reaches 102.
    int target = sketch.frameCount + n;
    while (sketch.frameCount < target) {
      assertTrue(System.currentTimeMillis() < end, "the sketch stopped drawing");
      Thread.sleep(5);
    }
  }

  /** Runs a call on the sketch's own thread after draw(), where the window's events run. */
  public static class OnFrame {
    /**
     * Volatile because the test thread writes these fields and the sketch thread reads them.
     */
    static volatile Supplier<?> call;
    static volatile Object result;

    public void draw() {
      if (call != null) {
        result = call.get();
        // The result is stored before call is cleared, so the test never reads a result from
        // before its own call ran.
        call = null;
      }
    }
  }

  @SuppressWarnings("unchecked")
  static <T> T onFrame(Supplier<T> call) throws InterruptedException {
    OnFrame.call = call;
    // Two frames, not one: the frame in progress may already have checked call before it was set.
    frames(2);
    return (T) OnFrame.result;
  }

  /** Reads a pixel once the frame, panel included, is fully drawn. */
  static int settled(int x, int y) throws InterruptedException {
    return onFrame(() -> sketch.get(x, y));
  }

  /** Colours drawn through tint() may be a step off in each channel. */
  static void assertColour(int expected, int actual) {
    // Shifts 0, 8 and 16 compare blue, green and red with a tolerance of 2; alpha is not compared.
    // For example, 0x3d78b3 passes for 0x3c78b4.
    for (int shift = 0; shift <= 16; shift += 8) {
      assertEquals(expected >> shift & 0xff, actual >> shift & 0xff, 2, Integer.toHexString(actual));
    }
  }

  static void keyEvent(int action, char key, int keyCode) {
    // The event is queued and handled on the sketch thread, so callers must wait frames before
    // checking its effect.
    sketch.postEvent(new KeyEvent(null, 0, action, 0, key, keyCode));
  }

  /** Holds a key for a few frames, as the window posts it. */
  static void key(char key, int keyCode, int frames) throws InterruptedException {
    // Holding for several frames lets anything the sketch does while a key is down run more than
    // once.
    keyEvent(KeyEvent.PRESS, key, keyCode);
    frames(frames);
    keyEvent(KeyEvent.RELEASE, key, keyCode);
    frames(2);
  }

  static void key(char key) throws InterruptedException {
    // For letters, the key code is the upper-case character, e.g. 'm' gets 'M'.
    key(key, Character.toUpperCase(key), 3);
  }

  static void mouse(int action, int x, int y) {
    sketch.postEvent(new MouseEvent(null, 0, action, 0, x, y, PApplet.LEFT, 1));
  }

  /** Presses the button at (x, y) for a few frames, then releases it there. */
  static void click(int x, int y) throws InterruptedException {
    mouse(MouseEvent.PRESS, x, y);
    frames(4);
    mouse(MouseEvent.RELEASE, x, y);
    frames(2);
  }

  /** Presses the button at one point, drags to another and releases it there. */
  static void drag(int fromX, int fromY, int toX, int toY) throws InterruptedException {
    mouse(MouseEvent.PRESS, fromX, fromY);
    frames(3);
    mouse(MouseEvent.DRAG, toX, toY);
    frames(3);
    mouse(MouseEvent.RELEASE, toX, toY);
    frames(2);
  }

  /** Paints opaque black with the round brush. */
  static void blackBrush(int size) {
    sketch.theCurrentR = sketch.theCurrentG = sketch.theCurrentB = 0;
    sketch.theCurrentA = 255;
    sketch.whichBrush = 0;
    sketch.brushSize = size;
    // pickerMode 0 makes canvas clicks paint rather than pick a colour.
    sketch.pickerMode = 0;
  }

  @Test
  void startDrawsThePanelAndWritesTheSaveFiles() throws InterruptedException {
    // The painting area is y < 765; the panel starts at this row.
    assertEquals(765, sketch.instructionsY);
    // The panel's top bar spans the window from y = 765, over a canvas of another colour.
    assertEquals(settled(2, 765), settled(1200, 765));
    assertNotEquals(settled(2, 764), settled(2, 765));
    for (String name : new String[] {"state1.jpg", "state2.jpg", "state3.jpg", "lastmove.jpg"}) {
      assertTrue(new File(folder.toFile(), name).isFile(), name);
    }
  }

  @Test
  void backgroundContrastModeLaysPaperThatNewMarksShowOn() throws InterruptedException {
    blackBrush(21);
    click(150, 150);
    // 'm' switches BCmode to 1 and lays paper of 0xe6e6e6 over the canvas.
    key('m');
    assertEquals(1, sketch.BCmode);
    assertColour(0xe6e6e6, sketch.get(150, 150));  // the paper covers the mark
    click(150, 150);
    // Opaque black is drawn without tint, so an exact match is expected.
    assertEquals(0xff000000, sketch.get(150, 150));
    key('m');
    assertEquals(0, sketch.BCmode);
  }

  @Test
  void loadImageFileOpensAgainAfterACancelAndPaintsTheChosenFile() throws Exception {
    key('f');
    // selecting stays 1 while the file dialog is open, and must drop back to 0 for 'f' to work
    // again.
    assertEquals(1, sketch.selecting);
    cancelFileDialog();
    key('f');
    assertEquals(1, sketch.selecting, "f opens the dialog again after a cancel");
    cancelFileDialog();

    // A 4 by 4 green image is saved and loaded through fileSelected on the sketch thread; the
    // colour at (300, 300) and at the top-right corner (1205, 5) shows it is stretched over the
    // window.
    PImage image = sketch.createImage(4, 4, PApplet.RGB);
    Arrays.fill(image.pixels, 0xff20a040);
    File file = folder.resolve("chosen.png").toFile();
    image.save(file.getPath());
    onFrame(() -> {
      sketch.fileSelected(file);
      return null;
    });
    assertColour(0x20a040, sketch.get(300, 300));
    assertColour(0x20a040, sketch.get(1205, 5));

    File notImage = folder.resolve("notes.txt").toFile();
    Files.writeString(notImage.toPath(), "not an image");
    sketch.selecting = 1;   // as while the dialog is open
    assertDoesNotThrow(() -> sketch.fileSelected(notImage), "a file that is not an image");
    assertEquals(0, sketch.selecting, "f opens the dialog again after a file that is not an image");
  }

  /** Closes the dialog that 'f' opened, as its Cancel button does. */
  static void cancelFileDialog() throws InterruptedException {
    // Up to 1000 tries of 10 ms, about ten seconds, closing any showing FileDialog until the
    // sketch resets selecting.
    for (int i = 0; i < 1000 && sketch.selecting == 1; i++) {
      for (Window window : Window.getWindows()) {
        if (window instanceof FileDialog && window.isShowing()) {
          window.dispose();
        }
      }
      Thread.sleep(10);
    }
    assertEquals(0, sketch.selecting, "a cancel lets 'f' open the dialog again");
  }

  @Test
  void paintingIsMirroredAndStaysOutOfThePanel() throws InterruptedException {
    blackBrush(21);
    // The drag ends at y = 760, so a 21-pixel brush would reach past 765 if painting were not kept
    // out of the panel.
    drag(200, 300, 250, 760);
    for (int[] point : new int[][] {{200, 300}, {250, 760}}) {
      assertEquals(0xff000000, sketch.get(point[0], point[1]));
      // Mirrored across the centre: x = 200 maps to 1010, and x = 250 to 960.
      assertEquals(0xff000000, sketch.get(1210 - point[0], point[1]));
    }
    // Row 768 lies in the panel under the drag's end; it must match a column the brush never
    // touched.
    assertEquals(settled(100, 768), settled(250, 768));
  }

  @Test
  void brushSizeKeysAndArrows() throws InterruptedException {
    String keys = "1234567890-=";
    // Each key in the string sets the size at the same index, so '7' gives 21 and '=' gives 228.
    int[] sizes = {1, 2, 3, 5, 8, 13, 21, 33, 54, 87, 141, 228};
    for (int i = 0; i < sizes.length; i++) {
      key(keys.charAt(i));
      assertEquals(sizes[i], sketch.brushSize, "key " + keys.charAt(i));
    }
    sketch.brushSize = 101;
    key((char) PApplet.CODED, java.awt.event.KeyEvent.VK_UP, 3);
    // The number of steps depends on frames held, so only growth in steps of 6 from 101 is
    // checked.
    assertTrue(sketch.brushSize > 101 && (sketch.brushSize - 101) % 6 == 0, "" + sketch.brushSize);
    sketch.brushSize = 3;
    // Starting from 3, five frames of the left arrow must stop at 1, not go lower.
    key((char) PApplet.CODED, java.awt.event.KeyEvent.VK_LEFT, 5);
    assertEquals(1, sketch.brushSize);
  }

  @Test
  void imageBrushesCycleWithBPickFromTheGridAndPaintMirrored() throws InterruptedException {
    sketch.whichBrush = 7;
    sketch.flippedBrush = null;
    String seen = "7";
    keyEvent(KeyEvent.PRESS, 'b', 'B');
    // Records each distinct whichBrush value while 'b' is held; from 7 the expected order 8, 0, 1
    // shows the cycle wrapping after 8.
    while (seen.length() < 4) {
      char brush = (char) ('0' + sketch.whichBrush);
      if (brush != seen.charAt(seen.length() - 1)) {
        seen += brush;
      }
      Thread.sleep(1);
    }
    keyEvent(KeyEvent.RELEASE, 'b', 'B');
    assertEquals("7801", seen);
    assertNotNull(sketch.flippedBrush);

    blackBrush(30);
    for (int brush = 0; brush < 9; brush++) {
      // The grid has three columns 20 pixels apart from offset 169 and rows from offset 18; brush
      // 4 is column 1, row 1, at +189 and +38.
      int x = sketch.directionsPanelX + 169 + 20 * (brush % 3);
      click(x, sketch.directionsPanelY + 18 + 20 * (brush / 3));
      assertEquals(brush, sketch.whichBrush);
    }
    click(400, 200);
    assertEquals(0xff000000, sketch.get(400, 200));
    // Mirror of x = 400 is 1210 - 400 = 810.
    assertEquals(0xff000000, sketch.get(810, 200));
  }

  @Test
  void connectTheDotsDrawsMirroredSegments() throws InterruptedException {
    key('w');
    blackBrush(3);
    // Zero coordinates stand for no earlier point, so no segment should start from the corner.
    sketch.previousMouseX = sketch.previousMouseY = 0;  // as at the start: no earlier point
    keyEvent(KeyEvent.PRESS, 'l', 'L');
    drag(300, 100, 400, 200);
    keyEvent(KeyEvent.RELEASE, 'l', 'L');
    // (350, 150) is the midpoint of the dragged segment; 859 is its mirror.
    assertEquals(0xff000000, sketch.get(350, 150));
    assertEquals(0xff000000, sketch.get(859, 150));
    // (150, 50) lies on the line from (0, 0) to (300, 100), where a segment from the corner would
    // pass.
    assertEquals(0xffffffff, sketch.get(150, 50), "no segment from the corner");
  }

  @Test
  void whiteSheetCoversOnlyThePaintingArea() throws InterruptedException {
    int panel = settled(100, 768);
    key('w');
    assertEquals(0xffffffff, sketch.get(5, 5));
    assertEquals(0xffffffff, sketch.get(1200, 764));
    // The panel pixel is read after full frames, before and after, to show 'w' left it unchanged.
    assertEquals(panel, settled(100, 768));
  }

  @Test
  void randomLinesAreMirroredWithinTheSwath() throws InterruptedException {
    click(sketch.directionsPanelX + 71, sketch.directionsPanelY + 57);
    assertEquals(1, sketch.randomMode);
    click(sketch.directionsPanelX + 138, sketch.directionsPanelY + 57);
    assertEquals(2, sketch.randomMode);
    // A click in the swath indicator sets the swath to 537.5 by 245.
    click(580, sketch.swathIndicatorCenterY - 10);
    assertEquals(537.5f, sketch.swathWidth);
    assertEquals(245f, sketch.swathHeight);

    key('w');
    blackBrush(4);
    key('r', 'R', 2);
    int dark = 0;
    for (int y = 0; y < sketch.instructionsY; y++) {
      for (int x = 0; x < 605; x++) {
        // A pixel counts as dark when its blue channel is below 50; its mirror is held to a looser
        // bound of 200 to allow for antialiasing.
        if ((sketch.get(x, y) & 0xff) < 50) {
          dark++;
          assertTrue((sketch.get(1209 - x, y) & 0xff) < 200, "mirror of " + x + "," + y);
        }
      }
    }
    assertTrue(dark > 100, "curves drawn");
  }

  @Test
  void undoAndRedoPaintTheSnapshotTakenAtThePress() throws InterruptedException {
    key('p');
    int before = sketch.get(500, 400);
    blackBrush(21);
    click(500, 400);
    assertEquals(0xff000000, sketch.get(500, 400));
    // Both 'u' and, after 'w', 'z' must paint back the snapshot taken at the press, which still
    // shows the colour read before the click.
    key('u');
    assertColour(before, sketch.get(500, 400));
    key('w');
    key('z');
    assertColour(before, sketch.get(500, 400));
  }

  @Test
  void storedArtworkCoversTheWindow() throws InterruptedException {
    key('p');
    // Stored artwork from 'p' has this colour at (300, 300).
    assertColour(0x5a8c6e, sketch.get(300, 300));
  }

  @Test
  void saveKeyWritesOnePngPerPress() throws InterruptedException {
    // Held for ten frames, the key must still produce a single numbered PNG.
    key('s', 'S', 10);
    String[] saved = folder.toFile().list((dir, name) -> name.matches("symmetron-\\d{4}\\.png"));
    assertEquals(1, saved.length);
  }

  @Test
  void saveSlotsStoreTheCanvasAndRevertPaintsItBack() throws InterruptedException {
    // Slot x offsets; y + 40 stores the canvas and y + 76 reverts to it.
    int[] offsets = {35, 105, 177};
    for (int slot = 1; slot <= 3; slot++) {
      int x = sketch.saveStatePanelX + offsets[slot - 1];
      key('p');
      click(x, sketch.saveStatePanelY + 40);
      PImage[] thumbnails = {sketch.saveState1, sketch.saveState2, sketch.saveState3};
      assertColour(0x5a8c6e, thumbnails[slot - 1].get(300, 300));  // reloaded from stateN.jpg
      key('w');
      click(x, sketch.saveStatePanelY + 76);
      assertColour(0x5a8c6e, sketch.get(300, 300));
    }
  }

  @Test
  void colourComesFromThePaletteOrThroughTheEyedropperFromTheCanvas() throws InterruptedException {
    blackBrush(5);
    // This palette point gives 0x3c78b4.
    click(sketch.colorPickerPanelX + 100, sketch.colorPickerPanelY + 30);
    assertColour(0x3c78b4, sketch.color(sketch.theCurrentR, sketch.theCurrentG, sketch.theCurrentB));
    key('p');
    // This button arms the eyedropper (pickerMode 1); the next canvas click takes its colour and
    // disarms it.
    click(sketch.colorPickerPanelX + 13, sketch.colorPickerPanelY + 33);
    assertEquals(1, sketch.pickerMode);
    click(300, 300);
    assertEquals(0, sketch.pickerMode);
    assertColour(0x5a8c6e, sketch.color(sketch.theCurrentR, sketch.theCurrentG, sketch.theCurrentB));
  }

  @Test
  void opacityBarSetsAlphaAndItsReadout() throws InterruptedException {
    // The 26 by 12 region holds the opacity readout.
    Supplier<PImage> readout =
        () -> sketch.get(sketch.colorPickerPanelX + 5, sketch.colorPickerPanelY + 40, 26, 12);
    sketch.theCurrentA = 255;
    PImage full = onFrame(readout);
    // This point on the bar sets alpha to 120, so the readout must differ from its look at 255.
    click(sketch.colorPickerPanelX + 115, sketch.colorPickerPanelY + 78);
    assertEquals(120, sketch.theCurrentA);
    assertFalse(Arrays.equals(full.pixels, onFrame(readout).pixels), "the readout left 100%");
  }
}
