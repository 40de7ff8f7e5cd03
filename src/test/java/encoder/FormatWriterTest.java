/*
 * Checks that FormatWriter encodes a small sample in every barcode format it supports and keeps
 * the requested size for QR. It also checks that a format with no writer is rejected with an
 * IllegalArgumentException that names the format.
 */
package encoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class FormatWriterTest {

  @Test
  public void encodesEachSupportedFormat() throws Exception {
    // Each sample fits its format's character set and length: digits only for EAN, UPC and ITF
    // (ITF with an even count), uppercase for CODE_39 and CODE_93, and letters A and B around
    // digits for CODABAR. The EAN and UPC samples leave out the check digit, which the encoder
    // adds.
    Map<BarcodeFormat, String> contents = new LinkedHashMap<>();
    contents.put(BarcodeFormat.AZTEC, "hello");
    contents.put(BarcodeFormat.CODABAR, "A123B");
    contents.put(BarcodeFormat.CODE_39, "HELLO");
    contents.put(BarcodeFormat.CODE_93, "HELLO");
    contents.put(BarcodeFormat.CODE_128, "hello");
    contents.put(BarcodeFormat.DATA_MATRIX, "hello");
    contents.put(BarcodeFormat.EAN_8, "1234567");
    contents.put(BarcodeFormat.EAN_13, "123456789012");
    contents.put(BarcodeFormat.ITF, "1234");
    contents.put(BarcodeFormat.PDF_417, "hello");
    contents.put(BarcodeFormat.QR_CODE, "hello");
    contents.put(BarcodeFormat.UPC_A, "12345678901");
    contents.put(BarcodeFormat.UPC_E, "0123456");
    Writer writer = new FormatWriter();
    for (Map.Entry<BarcodeFormat, String> e : contents.entrySet()) {
      BitMatrix matrix = writer.encode(e.getValue(), e.getKey(), 200, 200, null);
      assertTrue(e.getKey() + " has marks", matrix.getWidth() > 0 && matrix.getHeight() > 0);
    }
    // The QR matrix comes back at the requested 120 width, since the writer scales the code to
    // fill the requested size.
    BitMatrix qr = writer.encode("hello", BarcodeFormat.QR_CODE, 120, 120, null);
    assertEquals(120, qr.getWidth());
  }

  @Test
  public void refusesFormatsWithoutAWriter() {
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
        () -> new FormatWriter().encode("x", BarcodeFormat.MAXICODE, 10, 10, null));
    assertEquals("No encoder available for format MAXICODE", e.getMessage());
  }
}
