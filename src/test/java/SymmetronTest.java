import static org.junit.jupiter.api.Assertions.*;

import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;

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
  @TempDir
  static Path folder;
  static symmetron_30 sketch;

  @BeforeAll
  static void start() throws InterruptedException {
    sketch = new symmetron_30();
    PApplet.runSketch(new String[] {"--sketch-path=" + folder, "symmetron_30"}, sketch);
    sketch.registerMethod("draw", new OnFrame());
    frames(5);
  }

  /** Waits until the sketch has drawn n more frames. */
  static void frames(int n) throws InterruptedException {
    long end = System.currentTimeMillis() + 30000;
    int target = sketch.frameCount + n;
    while (sketch.frameCount < target) {
      assertTrue(System.currentTimeMillis() < end, "the sketch stopped drawing");
      Thread.sleep(5);
    }
  }

  /** Runs a call on the sketch's own thread after a draw(), where the window's events run. */
  public static class OnFrame {
    static volatile Runnable call;

    public void draw() {
      if (call != null) {
        call.run();
        call = null;
      }
    }
  }

  static void onFrame(Runnable call) throws InterruptedException {
    OnFrame.call = call;
    frames(2);
  }

  /** Colours drawn through tint() may be a step off in each channel. */
  static void assertColour(int expected, int actual) {
    for (int shift = 0; shift <= 16; shift += 8) {
      assertEquals(expected >> shift & 0xff, actual >> shift & 0xff, 2, Integer.toHexString(actual));
    }
  }

  /** Holds a key for a few frames, as the window posts it. */
  static void key(char key, int keyCode, int frames) throws InterruptedException {
    sketch.postEvent(new KeyEvent(null, 0, KeyEvent.PRESS, 0, key, keyCode));
    frames(frames);
    sketch.postEvent(new KeyEvent(null, 0, KeyEvent.RELEASE, 0, key, keyCode));
    frames(2);
  }

  static void key(char key) throws InterruptedException {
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

  /** Paints opaque black with the round brush. */
  static void blackBrush(int size) {
    sketch.theCurrentR = sketch.theCurrentG = sketch.theCurrentB = 0;
    sketch.theCurrentA = 255;
    sketch.whichBrush = 0;
    sketch.brushSize = size;
    sketch.pickerMode = 0;
  }

  @Test
  void startDrawsThePanelAndWritesTheSaveFiles() {
    assertEquals(765, sketch.instructionsY);
    // The panel's top bar spans the window from y = 765, over a canvas of another colour.
    assertEquals(sketch.get(2, 765), sketch.get(1200, 765));
    assertNotEquals(sketch.get(2, 764), sketch.get(2, 765));
    for (String name : new String[] {"state1.jpg", "state2.jpg", "state3.jpg", "lastmove.jpg"}) {
      assertTrue(new File(folder.toFile(), name).isFile(), name);
    }
  }

  @Test
  void backgroundContrastModeLaysPaperThatNewMarksShowOn() throws InterruptedException {
    blackBrush(21);
    click(150, 150);
    key('m');
    assertEquals(1, sketch.BCmode);
    assertColour(0xe6e6e6, sketch.get(150, 150));  // the paper covers the mark
    click(150, 150);
    assertEquals(0xff000000, sketch.get(150, 150));
    key('m');
    assertEquals(0, sketch.BCmode);
  }

  @Test
  void loadImageFileOpensAgainAfterACancelAndPaintsTheChosenFile() throws Exception {
    key('f');
    assertEquals(1, sketch.selecting);
    cancelFileDialog();
    key('f');
    assertEquals(1, sketch.selecting, "f opens the dialog again after a cancel");
    cancelFileDialog();

    PImage image = sketch.createImage(4, 4, PApplet.RGB);
    Arrays.fill(image.pixels, 0xff20a040);
    File file = folder.resolve("chosen.png").toFile();
    image.save(file.getPath());
    onFrame(() -> sketch.fileSelected(file));
    assertColour(0x20a040, sketch.get(300, 300));
    assertColour(0x20a040, sketch.get(1205, 5));
  }

  /** Closes the dialog that 'f' opened, as its Cancel button does. */
  static void cancelFileDialog() throws InterruptedException {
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
}
