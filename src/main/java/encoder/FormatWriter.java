/*
 * Encodes barcodes by dispatching to the ZXing writer that matches the requested format and
 * returning that writer's bit matrix. A new ZXing writer is created on each call, so nothing is
 * kept between calls. Contents, size and hints are passed through unchanged, and checking them is
 * left to the chosen writer, which may throw WriterException or IllegalArgumentException.
 */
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

public final class FormatWriter implements Writer {
  @Override
  public BitMatrix encode(String contents,
                          BarcodeFormat format,
                          int width,
                          int height,
                          Map<EncodeHintType,?> hints) throws WriterException {
    // Fully qualified because this package declares its own Writer interface with the same simple
    // name.
    com.google.zxing.Writer writer;
    // formats without a writer are rejected
    switch (format) {
      case AZTEC:
        writer = new AztecWriter();
        break;
      case CODABAR:
        writer = new CodaBarWriter();
        break;
      case CODE_39:
        writer = new Code39Writer();
        break;
      case CODE_93:
        writer = new Code93Writer();
        break;
      case CODE_128:
        writer = new Code128Writer();
        break;
      case DATA_MATRIX:
        writer = new DataMatrixWriter();
        break;
      case EAN_8:
        writer = new EAN8Writer();
        break;
      case EAN_13:
        writer = new EAN13Writer();
        break;
      case ITF:
        writer = new ITFWriter();
        break;
      case PDF_417:
        writer = new PDF417Writer();
        break;
      case QR_CODE:
        writer = new QRCodeWriter();
        break;
      case UPC_A:
        writer = new UPCAWriter();
        break;
      case UPC_E:
        writer = new UPCEWriter();
        break;
      // Formats that have no case above, such as MAXICODE or RSS_14, reach this branch.
      default:
        throw new IllegalArgumentException("No encoder available for format " + format);

    }
    // The format is passed on as well, since ZXing writers check that it matches their own format
    // and throw IllegalArgumentException if it does not.
    return writer.encode(contents, format, width, height, hints);
  }

}
