import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import processing.core.PApplet;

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
}
