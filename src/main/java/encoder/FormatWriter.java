package encoder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.oned.CodaBarWriter;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.Code93Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.ITFWriter;
import com.google.zxing.oned.UPCAWriter;
import com.google.zxing.oned.UPCEWriter;
import com.google.zxing.pdf417.PDF417Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Map;

/**
 * Picks a ZXing writer for the requested format and makes a new one on each call, so no writer
 * state is shared between calls.
 */
public final class FormatWriter implements Writer {
  @Override
  public BitMatrix encode(String contents,
                          BarcodeFormat format,
                          int width,
                          int height,
                          Map<EncodeHintType,?> hints) throws WriterException {
    com.google.zxing.Writer writer;
    // the format's ordinal selects the writer; formats without one are rejected
    switch (format.ordinal()) {
      case 0:
        writer = new AztecWriter();
        break;
      case 1:
        writer = new CodaBarWriter();
        break;
      case 2:
        writer = new Code39Writer();
        break;
      case 3:
        writer = new Code93Writer();
        break;
      case 4:
        writer = new Code128Writer();
        break;
      case 5:
        writer = new DataMatrixWriter();
        break;
      case 6:
        writer = new EAN8Writer();
        break;
      case 7:
        writer = new EAN13Writer();
        break;
      case 8:
        writer = new ITFWriter();
        break;
      case 10:
        writer = new PDF417Writer();
        break;
      case 11:
        writer = new QRCodeWriter();
        break;
      case 14:
        writer = new UPCAWriter();
        break;
      case 15:
        writer = new UPCEWriter();
        break;
      default:
        // This is unchecked rather than a WriterException. It is thrown before any writer is
        // created.
        throw new IllegalArgumentException("No encoder available for format " + format);

    }
    return writer.encode(contents, format, width, height, hints);
  }

}
