package app.analytics;

import au.com.zalvora.squeak.SqueakApp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import kotlin.io.FileTreeWalk;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;

public final class TempFilesKt {
   public static final void clearTempFiles() {
      // The directory is created first so the walk always starts from an existing root.
      File tempDir = new File(SqueakApp.getInstance().getFilesDir(), "temp/");
      tempDir.mkdirs();
      FileWalkDirection direction = FileWalkDirection.BOTTOM_UP;
      FileTreeWalk walk = FilesKt.walk(tempDir, direction);
      // bottom-up walk: a directory's children are deleted before the directory itself
      Iterator iterator = walk.iterator();
      boolean allDeleted = true;
      while(iterator.hasNext()) {
         File file = (File)iterator.next();
         // delete() is evaluated before allDeleted, so every file gets a delete attempt even after
         // a failure. A file that is already gone counts as deleted.
         allDeleted = (file.delete() || !file.exists()) && allDeleted;
      }
   }

   public static final File createRecordingFile() {
      try {
         Locale locale = Locale.US;
         // Locale.US keeps the digits ASCII on every device. The pattern has one-second
         // resolution.
         String dateString = (new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", locale)).format(new Date());
         File filesDir = SqueakApp.getInstance().getFilesDir();
         File tempDir = new File(filesDir, "temp/");
         tempDir.mkdirs();
         File recording = new File(tempDir, dateString + ".wav");
         // If the name is already taken, createNewFile returns false and a counter is added
         // (<date>-1.wav, <date>-2.wav, ...) until a file that did not exist is created.
         for (int counter = 1; !recording.createNewFile(); counter++) {
            recording = new File(tempDir, dateString + "-" + counter + ".wav");
         }
         return recording;
      } catch (Throwable thrown) {
         // Checked exceptions such as IOException leave this method unwrapped, even though it
         // declares none.
         throw sneakyThrow(thrown);
      }
   }

   // rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site and the cast is erased, so the original
      // throwable propagates unchanged.
      throw (T) thrown;
   }
}
