/*
 * Contract for barcode encoders that turn contents into a BitMatrix of a given format and size,
 * with optional hints; FormatWriter implements it by choosing a ZXing writer for each format.
 */
package encoder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

public interface Writer {

  /**
   * Encodes the contents in the given format.
   */
  BitMatrix encode(String contents,
                          BarcodeFormat format,
                          int width,
                          int height,
                          Map<EncodeHintType,?> hints)
      throws WriterException;

}
