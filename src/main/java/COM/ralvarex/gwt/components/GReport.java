/*
 * Lays out a report's rows in pages and produces it on the screen, a printer, or a PDF,
 * PostScript, HTML or CSV file, all driven by the meta's settings. The constructor fixes the font
 * and page format and builds the table's line list, which interleaves row indexes with encoded
 * rollup lines. getPages cuts that list into page ranges on first use and caches them. paintPage
 * draws one page (title, parameter text, a table slice or the chart, and the page number), and
 * every paged output goes through it, through a Book for printing and PostScript or a PDF
 * Graphics2D. CSV and HTML walk the rows directly, using the same cell formatting and column
 * titles.
 */
package COM.ralvarex.gwt.components;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.gtpanel.GtUtils;
import COM.ralvarex.gwt.gtpanel.components.GtOrnamentDisplay;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.Format;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.SimpleDoc;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.swing.JFileChooser;

/**
 * A report laid out in pages from its meta (the "report data" meta that the report viewer
 * builds) and its rows. The meta names the output ("printer"): "preview" (pages drawn on screen),
 * "print" (the Java print service), "pdf", "html", "csv" or "postscript" (a file, "filename" or
 * one the user picks), the view ("display_mode" table_view or chart_view), "orientation",
 * "zoom", "title", the parameter text ("text"), the table's "columns" and "components", the
 * chart's "chart type", "control_column", "data_column" and labels, and the document view's
 * "indents" and "rollups".
 */
public class GReport implements Printable
{
    /**
     * Also the first word of the file chooser's title in getFile, as in "Export PDF".
     */
    public static final String EXPORT_MENU_ITEM = "Export";

    /**
     * Page margin in points (PageFormat units are 1/72 inch), applied on every side of the page.
     */
    private static final int MARGIN = 36;
    /**
     * Baseline step for each text line; getPages and the painting code must use the same value, or
     * the rows counted per page would not fit the space actually drawn.
     */
    private static final int LINE = 14;

    private GtAttrList meta;
    private GtValueList data;
    private Component parent;
    private PageFormat pageFormat;
    private Font font;
    /**
     * Null until getPages first runs; each entry is {first line, end line} with the end excluded,
     * as indexes into lines.
     */
    private List<int[]> pages;

    /** The lines of the table: a row index, or -1 - i for the i-th rollup line. */
    private List<Integer> lines = new ArrayList<Integer>();
    /**
     * Attribute lists of the rollup lines; a lines entry of -k refers to index k - 1 here.
     */
    private List<GtAttrList> rollupLines = new ArrayList<GtAttrList>();

    private GReport(GtAttrList meta, GtValueList data, Component parent)
    {
        this.meta = meta;
        // A null list becomes an empty one, so size() and the loops below need no null checks.
        this.data = data == null ? new GtValueList() : data;
        this.parent = parent;
        String family = getString("font family override", "Dialog");
        font = new Font(family, Font.PLAIN, 9);
        pageFormat = new PageFormat();
        Paper paper = new Paper();
        // The imageable area covers the whole sheet instead of the Paper default margins; the
        // report keeps its own margins through MARGIN.
        paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
        pageFormat.setPaper(paper);
        // Only the exact value "landscape" turns the page; any other value, or none, gives
        // portrait.
        pageFormat.setOrientation("landscape".equals(getString("orientation", "portrait"))
            ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT);
        // Built once here; the page ranges, the painting and the HTML output all index into these
        // lists.
        buildLines();
    }

    /**
     * The report of these rows as the meta describes it; the parent window (or null) is that of
     * the dialogs the report may show.
     */
    public static GReport constructReport(GtAttrList meta, GtValueList data, Component parent)
    {
        return new GReport(meta, data, parent);
    }

    /**
     * Produces the report on the output the meta names and returns the file name it wrote (null
     * for the screen, a printer or a cancelled file choice).
     */
    public String generateReport() throws FileNotFoundException
    {
        // "preview" and any unknown name fall through every test and return null without writing
        // anything.
        String printer = getString("printer", "preview");
        try {
            if (printer.equals("pdf"))
                return writePdf();
            if (printer.equals("html"))
                return writeHtml();
            if (printer.equals("csv"))
                return writeCsv();
            if (printer.equals("postscript"))
                return writePostscript(getFile("ps"));
            if (printer.equals("print"))
                return print();
        } catch (FileNotFoundException e) {
            // FileNotFoundException is rethrown as it is because it is declared; it must be caught
            // before Exception, which wraps every other failure in an unchecked
            // IllegalStateException that keeps the cause.
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        return null;
    }

    // ------------------------------------------------------------------ meta

    private String getString(String key, String def)
    {
        return GtOrnamentDisplay.getInfo(meta, key, def);
    }

    private GtValueList getList(String key)
    {
        // A missing attribute or value list gives a fresh empty list, so callers can loop over the
        // result without checks.
        GtAttr a = meta.getAttr(key);
        return a == null || a.getValueList() == null ? new GtValueList() : a.getValueList();
    }

    private boolean isChart()
    {
        return "chart_view".equals(getString("display_mode", "table_view"));
    }

    public double getZoom()
    {
        // The zoom is stored as a whole percentage, so 150 gives 1.5; with no value the zoom is
        // 1.0.
        GtValue z = meta.getSingleValueForAttr("zoom");
        return z == null ? 1.0 : z.getIntValue() / 100.0;
    }

    public PageFormat getPageFormat()
    {
        return pageFormat;
    }

    /** The aliases of the table's columns. */
    private List<String> getColumns()
    {
        List<String> l = new ArrayList<String>();
        GtValueList vl = getList("columns");
        for (int i = 0; i < vl.size(); i++)
            l.add(vl.valueAt(i).getStringValue());
        // With no explicit columns, the table shows the control columns followed by the data
        // columns.
        if (l.isEmpty()) {
            l.addAll(listOf("control_column"));
            l.addAll(listOf("data_column"));
        }
        return l;
    }

    private List<String> listOf(String key)
    {
        List<String> l = new ArrayList<String>();
        GtValueList vl = getList(key);
        for (int i = 0; i < vl.size(); i++)
            l.add(vl.valueAt(i).getStringValue());
        return l;
    }

    private GtAttrList getColumnInfo(String alias)
    {
        // "components" holds one attribute list per column alias; a missing column gives an empty
        // list, so lookups fall back to their defaults.
        GtValue c = meta.getSingleValueForAttr("components");
        GtValue v = c == null ? null : c.getAttrListValue().getSingleValueForAttr(alias);
        return v == null ? new GtAttrList() : v.getAttrListValue();
    }

    private String getColumnTitle(String alias)
    {
        String t = GtOrnamentDisplay.getInfo(getColumnInfo(alias), "display_name", null);
        // Titles are looked up in order: display_name, then the x_series_label at the alias's
        // position in control_column, then the y_series_label at its position in data_column, then
        // the alias itself. If an index has no label, for example position 1 with only one label,
        // the next source is tried.
        if (t == null) {
            List<String> cols = listOf("control_column");
            int i = cols.indexOf(alias);
            if (i >= 0 && i < getList("x_series_label").size())
                return getList("x_series_label").valueAt(i).getStringValue();
            cols = listOf("data_column");
            i = cols.indexOf(alias);
            if (i >= 0 && i < getList("y_series_label").size())
                return getList("y_series_label").valueAt(i).getStringValue();
        }
        return t == null ? alias : t;
    }

    private GtValue getCell(GtAttrList row, String alias)
    {
        // Non-attribute-list rows arrive as null and so read as empty cells.
        return row == null ? null : row.getSingleValueForAttr(alias);
    }

    /** A cell as text, formatted by its column's type. */
    public String getCellText(GtAttrList row, String alias)
    {
        GtValue v = getCell(row, alias);
        if (v == null)
            return "";
        // The column's info picks the formatter, so the same value may print differently in
        // different columns.
        Format f = GtUtils.getFormatter(getColumnInfo(alias));
        return GtUtils.formatValue(v, f);
    }

    private static double number(GtValue v)
    {
        // A missing value and any value that cannot be read as a number count as 0. For example "
        // 12.5 " is trimmed and parsed to 12.5, while "n/a" gives 0.
        if (v == null)
            return 0;
        switch (v.getType()) {
        case GtValue.GT_FLOAT:
            return v.getFloatValue();
        case GtValue.GT_DOUBLE:
            return v.getDoubleValue();
        case GtValue.GT_STRING:
            try {
                return Double.parseDouble(v.getStringValue().trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        default:
            Long l = GtUtils.toLong(v);
            return l == null ? 0 : l.doubleValue();
        }
    }

    private GtAttrList rowAt(int i)
    {
        GtValue v = data.valueAt(i);
        // Values of any other type give null, which getCell and getCellText treat as an empty row.
        return v.getType() == GtValue.GT_ATTRLIST ? v.getAttrListValue() : null;
    }

    /**
     * The table's lines: each row, then after the last row of a group its subtotal lines and,
     * after the last row, the total ("rollups" of the document view).
     */
    private void buildLines()
    {
        GtValueList rollups = getList("rollups");
        for (int i = 0; i < data.size(); i++) {
            // Data values that are not attribute lists get no line, so rollups attached to their
            // row numbers are never shown.
            if (data.valueAt(i).getType() != GtValue.GT_ATTRLIST)
                continue;
            // Each rollup whose "row number" equals this row adds its values right after the row,
            // in the order of "rollups".
            lines.add(Integer.valueOf(i));
            for (int r = 0; r < rollups.size(); r++) {
                GtAttrList ru = rollups.valueAt(r).getAttrListValue();
                GtValue rn = ru.getSingleValueForAttr("row number");
                if (rn == null || rn.getIntValue() != i)
                    continue;
                GtValueList vals = ru.getValueListForAttr("rollup values");
                for (int k = 0; vals != null && k < vals.size(); k++) {
                    rollupLines.add(vals.valueAt(k).getAttrListValue());
                    // The negative index is taken after adding, so the first rollup line stored at
                    // index 0 becomes -1 and the second becomes -2.
                    lines.add(Integer.valueOf(-rollupLines.size()));
                }
            }
        }
    }

    /** Leading control columns that repeat the row above and are left blank ("indents"). */
    private int getIndent(int row)
    {
        GtValueList ind = getList("indents");
        // Indexed by the data row index; rows past the end of the list have no indent.
        return row < ind.size() ? ind.valueAt(row).getIntValue() : 0;
    }

    // ------------------------------------------------------------------ layout

    private String[] headerLines()
    {
        List<String> l = new ArrayList<String>();
        GtValueList tl = getList("text");
        for (int i = 0; i < tl.size(); i++)
            for (String s : tl.valueAt(i).toString().split("\n"))
                l.add(s);
        return l.toArray(new String[l.size()]);
    }

    /** The pages: for a table, the first and the end line of each; a chart takes one page. */
    private List<int[]> getPages()
    {
        // Computed only once, because the meta, the page format and the lines do not change after
        // construction.
        if (pages != null)
            return pages;
        pages = new ArrayList<int[]>();
        if (isChart()) {
            // A chart is drawn whole on one page; paintChart does not use this range.
            pages.add(new int[] { 0, 0 });
            return pages;
        }
        // For a 792-point page the height is 720. With two header lines, the first page gets (720
        // - 14 * 6) / 14 = 45 lines and each later page gets (720 - 56) / 14 = 47. The four
        // reserved lines cover the title, the column header and the footer.
        int height = (int) pageFormat.getHeight() - 2 * MARGIN;
        int first = height - LINE * (4 + headerLines().length);
        int other = height - LINE * 4;
        int start = 0;
        boolean firstPage = true;
        // The do-while always makes at least one page, so an empty table still yields the range
        // {0, 0} and a page with its title.
        do {
            // At least one line per page, so the loop ends even when the header text fills the
            // first page.
            int per = Math.max(1, (firstPage ? first : other) / LINE);
            int end = Math.min(lines.size(), start + per);
            pages.add(new int[] { start, end });
            start = end;
            firstPage = false;
        } while (start < lines.size());
        return pages;
    }

    public int getPageCount()
    {
        return getPages().size();
    }

    /** Draws one page (from 0) at the graphics' origin, in points. */
    public void paintPage(Graphics2D g, int page)
    {
        // The page format's width and height already reflect the orientation, so landscape pages
        // swap them.
        int w = (int) pageFormat.getWidth();
        int h = (int) pageFormat.getHeight();
        g.setColor(Color.white);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.black);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int y = MARGIN + LINE;
        String title = getString("title", null);
        if (title != null) {
            g.setFont(font.deriveFont(Font.BOLD, 13f));
            g.drawString(title, MARGIN, y);
            // The bold title takes an extra 4 points over a normal line.
            y += LINE + 4;
        }
        g.setFont(font);
        // The parameter text appears only on the first page, which matches the smaller first-page
        // line count in getPages.
        if (page == 0) {
            String[] header = headerLines();
            for (int i = 0; i < header.length; i++) {
                g.drawString(header[i], MARGIN, y);
                y += LINE;
            }
        }
        y += 4;
        // The area stops one margin and one line above the bottom, leaving room for the page
        // number.
        Rectangle area = new Rectangle(MARGIN, y, w - 2 * MARGIN, h - MARGIN - LINE - y);
        if (isChart())
            paintChart(g, area, getString("chart type", "Bar"), null);
        else
            paintTable(g, area, getPages().get(page));
        g.setFont(font);
        String footer = (page + 1) + " / " + getPageCount();
        // The page number is right-aligned at half a margin from the bottom edge.
        g.drawString(footer, w - MARGIN - g.getFontMetrics().stringWidth(footer), h - MARGIN / 2);
    }

    private void paintTable(Graphics2D g, Rectangle area, int[] range)
    {
        List<String> cols = getColumns();
        // With no columns at all, the page shows only its title and header text.
        if (cols.isEmpty())
            return;
        FontMetrics fm = g.getFontMetrics(font);
        FontMetrics bold = g.getFontMetrics(font.deriveFont(Font.BOLD));
        int[] widths = new int[cols.size()];
        int total = 0;
        // Widths are measured over every data row rather than only this page's rows, so columns
        // line up across pages. Each width is at least the bold title's width, plus 8 points of
        // padding.
        for (int c = 0; c < cols.size(); c++) {
            widths[c] = bold.stringWidth(getColumnTitle(cols.get(c))) + 8;
            for (int i = 0; i < data.size(); i++)
                widths[c] = Math.max(widths[c], fm.stringWidth(getCellText(rowAt(i), cols.get(c))) + 8);
            total += widths[c];
        }
        // An overwide table is scaled down in proportion. For example, widths 300 and 500 in a
        // 540-point area (total 800) become 300 * 540 / 800 = 202 and 337. Multiplying before
        // dividing keeps the integer result close.
        if (total > area.width)
            for (int c = 0; c < widths.length; c++)
                widths[c] = widths[c] * area.width / total;
        int y = area.y + LINE;
        g.setFont(font.deriveFont(Font.BOLD));
        int x = area.x;
        for (int c = 0; c < cols.size(); c++) {
            drawClipped(g, getColumnTitle(cols.get(c)), x, y, widths[c]);
            x += widths[c];
        }
        // The rule under the headings is as wide as the columns, but no wider than the area.
        g.drawLine(area.x, y + 3, area.x + Math.min(total, area.width), y + 3);
        g.setFont(font);
        List<String> controls = listOf("control_column");
        for (int l = range[0]; l < range[1]; l++) {
            y += LINE;
            int idx = lines.get(l).intValue();
            x = area.x;
            if (idx < 0) {
                // Decodes the negative entry, so -1 reads rollupLines index 0.
                GtAttrList ru = rollupLines.get(-idx - 1);
                GtValue cn = ru.getSingleValueForAttr("column number");
                // Column number 0, or a missing one, marks the grand total; any other level is a
                // subtotal.
                int level = cn == null ? 0 : cn.getIntValue();
                g.setFont(font.deriveFont(Font.ITALIC));
                for (int c = 0; c < cols.size(); c++) {
                    String text = "";
                    if (c == 0)
                        text = level == 0 ? "Total" : "Subtotal";
                    else if (ru.getAttr(cols.get(c)) != null)
                        text = getCellText(ru, cols.get(c));
                    // The Total or Subtotal label in the first column may clip to the first two
                    // columns' width, so it can run into the second column.
                    drawClipped(g, text, x, y, c == 0 ? widths[0] + (cols.size() > 1 ? widths[1] : 0) : widths[c]);
                    x += widths[c];
                }
                // The plain font is restored before the next line, which may be an ordinary row.
                g.setFont(font);
                continue;
            }
            GtAttrList row = rowAt(idx);
            int indent = getIndent(idx);
            for (int c = 0; c < cols.size(); c++) {
                // A control column is left blank when its position in control_column is below the
                // row's indent. With indent 2 and control columns region, year, product, the
                // region and year cells are blank. Data columns have position -1 and are always
                // drawn.
                int ci = controls.indexOf(cols.get(c));
                if (!(ci >= 0 && ci < indent))
                    drawClipped(g, getCellText(row, cols.get(c)), x, y, widths[c]);
                x += widths[c];
            }
        }
    }

    private static void drawClipped(Graphics2D g, String s, int x, int y, int width)
    {
        FontMetrics fm = g.getFontMetrics();
        // Cuts one character at a time until the text fits the width minus 4 points (2 on each
        // side). One character is always kept even if it still overflows, and an empty string is
        // drawn as is.
        while (s.length() > 1 && fm.stringWidth(s) > width - 4)
            s = s.substring(0, s.length() - 1);
        g.drawString(s, x + 2, y);
    }

    /**
     * Draws the chart of the rows in the area: a "Bar", "Stacking bar", "Plot" or "Pie" chart of
     * the data columns (the labels chosen in "selected_y_series", or all) over the first control
     * column. The data columns drawn may be given (aliases), else the meta's.
     */
    public void paintChart(Graphics2D g, Rectangle area, String type, List<String> series)
    {
        // Only the first control column labels the categories.
        List<String> xcols = listOf("control_column");
        if (series == null)
            series = getSeries();
        g.setFont(font);
        if (xcols.isEmpty() || series.isEmpty() || data.size() == 0) {
            g.drawString("No data", area.x, area.y + LINE);
            return;
        }
        int n = data.size();
        String[] labels = new String[n];
        // values is indexed [series][row]; rows that are not attribute lists get an empty label
        // and zeros.
        double[][] values = new double[series.size()][n];
        for (int i = 0; i < n; i++) {
            GtAttrList row = rowAt(i);
            labels[i] = getCellText(row, xcols.get(0));
            for (int s = 0; s < series.size(); s++)
                values[s][i] = number(getCell(row, series.get(s)));
        }
        FontMetrics fm = g.getFontMetrics();
        // legend
        int ly = area.y + LINE;
        int lx = area.x;
        for (int s = 0; s < series.size(); s++) {
            g.setColor(color(s));
            g.fillRect(lx, ly - 9, 9, 9);
            g.setColor(Color.black);
            String name = getColumnTitle(series.get(s));
            g.drawString(name, lx + 12, ly);
            lx += fm.stringWidth(name) + 30;
        }
        // Keeps 50 points at the left for the axis numbers and room at the bottom for the category
        // labels.
        Rectangle plot = new Rectangle(area.x + 50, ly + LINE, area.width - 60, area.height - 3 * LINE - (ly - area.y) - 10);
        if (type.equals("Pie")) {
            // A pie shows only the first series.
            paintPie(g, plot, labels, values[0]);
            return;
        }
        boolean stack = type.equals("Stacking bar");
        // For stacked bars the scale top is the largest row sum, otherwise the largest single
        // value; for example, a row with values 3 and 5 sets it to 8 when stacked. Negative values
        // never raise it.
        double max = 0;
        for (int i = 0; i < n; i++) {
            double sum = 0;
            for (int s = 0; s < series.size(); s++) {
                max = Math.max(max, values[s][i]);
                sum += values[s][i];
            }
            if (stack)
                max = Math.max(max, sum);
        }
        // A top of 1 when nothing is positive keeps the divisions below away from zero.
        if (max <= 0)
            max = 1;
        g.setColor(Color.black);
        g.drawLine(plot.x, plot.y, plot.x, plot.y + plot.height);
        g.drawLine(plot.x, plot.y + plot.height, plot.x + plot.width, plot.y + plot.height);
        // Five axis numbers at 0, 1/4, 1/2, 3/4 and all of the top.
        for (int t = 0; t <= 4; t++) {
            int ty = plot.y + plot.height - t * plot.height / 4;
            String tl = format(max * t / 4);
            g.drawString(tl, plot.x - fm.stringWidth(tl) - 4, ty + 4);
        }
        // Integer division leaves any extra pixels unused at the right; with more rows than pixels
        // the slot is 0.
        int slot = plot.width / n;
        int[] px = new int[n];
        int[][] py = new int[series.size()][n];
        for (int i = 0; i < n; i++) {
            int x0 = plot.x + i * slot;
            double base = 0;
            for (int s = 0; s < series.size(); s++) {
                // Bar height is in proportion to the top. For example, a value of 3 with a top of
                // 8 on a 200-point plot is 75 points high.
                int bh = (int) (values[s][i] / max * plot.height);
                g.setColor(color(s));
                if (stack) {
                    // Each stacked segment starts above the sum of the earlier series in the same
                    // row.
                    int bb = (int) (base / max * plot.height);
                    g.fillRect(x0 + slot / 6, plot.y + plot.height - bb - bh, slot * 2 / 3, bh);
                    base += values[s][i];
                } else if (type.equals("Plot")) {
                    // The points are stored so the lines between them can be drawn after all rows
                    // are placed.
                    px[i] = x0 + slot / 2;
                    py[s][i] = plot.y + plot.height - bh;
                    g.fillOval(px[i] - 3, py[s][i] - 3, 6, 6);
                } else {
                    // Side-by-side bars share the middle two thirds of the slot, each at least 1
                    // point wide.
                    int bw = Math.max(1, slot * 2 / 3 / series.size());
                    g.fillRect(x0 + slot / 6 + s * bw, plot.y + plot.height - bh, bw, bh);
                }
            }
            g.setColor(Color.black);
            drawClipped(g, labels[i], x0, plot.y + plot.height + LINE, slot);
        }
        // Each series' points are joined in row order with a thicker stroke, which is then set
        // back to 1.
        if (type.equals("Plot")) {
            g.setStroke(new BasicStroke(1.5f));
            for (int s = 0; s < series.size(); s++) {
                g.setColor(color(s));
                for (int i = 1; i < n; i++)
                    g.drawLine(px[i - 1], py[s][i - 1], px[i], py[s][i]);
            }
            g.setStroke(new BasicStroke(1f));
        }
        g.setColor(Color.black);
    }

    private void paintPie(Graphics2D g, Rectangle plot, String[] labels, double[] values)
    {
        // Negative values count as zero, both in the total and in the size of their slice.
        double sum = 0;
        for (int i = 0; i < values.length; i++)
            sum += Math.max(0, values[i]);
        // The diameter is at most half the plot width, leaving the right side for the slice
        // legend.
        int d = Math.min(plot.width / 2, plot.height);
        // Slices start at the top (90 degrees); a negative extent runs them clockwise. For
        // example, values 1 and 3 give slices of 90 and 270 degrees.
        double start = 90;
        int ly = plot.y + LINE;
        for (int i = 0; i < values.length; i++) {
            double extent = sum == 0 ? 0 : Math.max(0, values[i]) * 360 / sum;
            g.setColor(color(i));
            g.fill(new Arc2D.Double(plot.x, plot.y, d, d, start, -extent, Arc2D.PIE));
            start -= extent;
            g.fillRect(plot.x + d + 20, ly - 9, 9, 9);
            g.setColor(Color.black);
            // The legend shows each raw value, including negative ones drawn with no slice.
            g.drawString(labels[i] + ": " + format(values[i]), plot.x + d + 34, ly);
            ly += LINE;
        }
    }

    /** The aliases of the data columns shown: those of "selected_y_series", or all. */
    private List<String> getSeries()
    {
        List<String> dataCols = listOf("data_column");
        GtValueList labels = getList("y_series_label");
        GtValueList selected = getList("selected_y_series");
        // The selection applies only when there is one label per data column, matched by position;
        // otherwise every data column is shown.
        if (selected.size() == 0 || labels.size() != dataCols.size())
            return dataCols;
        List<String> l = new ArrayList<String>();
        for (int i = 0; i < labels.size(); i++)
            if (selected.contains(labels.valueAt(i)))
                l.add(dataCols.get(i));
        // When no label is in the selection, every data column is shown rather than none.
        return l.isEmpty() ? dataCols : l;
    }

    private static String format(double v)
    {
        // Whole numbers print without decimals, so 2.0 gives "2" and 2.5 gives "2.50";
        // String.format uses the default locale's decimal sign.
        return v == Math.rint(v) ? Long.toString((long) v) : String.format("%.2f", v);
    }

    private static final Color[] COLORS = {
        new Color(0x3366cc), new Color(0xdc3912), new Color(0xff9900), new Color(0x109618),
        new Color(0x990099), new Color(0x0099c6), new Color(0xdd4477), new Color(0x66aa00)
    };

    private static Color color(int i)
    {
        // Colours repeat after eight, so series 9 uses the same colour as series 1.
        return COLORS[i % COLORS.length];
    }

    public int print(Graphics g, PageFormat pf, int page) throws PrinterException
    {
        // The page format passed in is not used; every page is drawn with the report's own format,
        // which the Book also carries.
        if (page >= getPageCount())
            return NO_SUCH_PAGE;
        paintPage((Graphics2D) g, page);
        return PAGE_EXISTS;
    }

    private Book getBook()
    {
        Book book = new Book();
        // One Book entry covers every page, each with this report as its Printable and the same
        // format.
        book.append(this, pageFormat, getPageCount());
        return book;
    }

    // ------------------------------------------------------------------ outputs

    /**
     * The file to write: "filename" of the meta, or the one the user picks (null when he
     * cancels); the extension is added when it has none.
     */
    private File getFile(String extension)
    {
        String name = getString("filename", null);
        // Without a "filename" and without a parent window, the file is "report" in the working
        // directory, and no dialog is shown.
        if (name == null) {
            if (parent == null) {
                name = "report";
            } else {
                JFileChooser chooser = new JFileChooser();
                chooser.setDialogTitle(EXPORT_MENU_ITEM + " " + extension.toUpperCase());
                if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION)
                    return null;
                name = chooser.getSelectedFile().getPath();
            }
        }
        // The extension is added only when the file's name part has no dot, so "out" becomes
        // "out.pdf" and "out.v2" is kept as it is.
        if (new File(name).getName().indexOf('.') < 0)
            name = name + "." + extension;
        return new File(name);
    }

    private String writePdf() throws IOException, com.lowagie.text.DocumentException
    {
        File file = getFile("pdf");
        if (file == null)
            return null;
        OutputStream out = new FileOutputStream(file);
        float w = (float) pageFormat.getWidth();
        float h = (float) pageFormat.getHeight();
        // The PDF page size equals the page format and its margins are zero, so paintPage's points
        // map one to one onto the PDF page.
        Document doc = new Document(new com.lowagie.text.Rectangle(w, h), 0, 0, 0, 0);
        try {
            PdfWriter writer = PdfWriter.getInstance(doc, out);
            doc.open();
            PdfContentByte cb = writer.getDirectContent();
            for (int i = 0; i < getPageCount(); i++) {
                // open() starts the first page; each later page needs newPage().
                if (i > 0)
                    doc.newPage();
                Graphics2D g = cb.createGraphics(w, h);
                paintPage(g, i);
                // Each page's Graphics2D is disposed before moving on, which completes that page's
                // drawing.
                g.dispose();
            }
        } finally {
            // The document is closed before the stream it writes to.
            doc.close();
            out.close();
        }
        return file.getPath();
    }

    private String writePostscript(File file) throws IOException, javax.print.PrintException
    {
        if (file == null)
            return null;
        OutputStream out = new FileOutputStream(file);
        try {
            DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PAGEABLE;
            // Looks up a stream service that turns a Pageable into PostScript; the first one found
            // is used.
            StreamPrintServiceFactory[] factories = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
                flavor, DocFlavor.BYTE_ARRAY.POSTSCRIPT.getMimeType());
            if (factories.length == 0)
                throw new IOException("No PostScript print service");
            StreamPrintService service = factories[0].getPrintService(out);
            DocPrintJob job = service.createPrintJob();
            // The print service draws every page of the Book through print(Graphics, PageFormat,
            // int) into the stream.
            job.print(new SimpleDoc(getBook(), flavor, null), new HashPrintRequestAttributeSet());
        } finally {
            out.close();
        }
        return file.getPath();
    }

    /**
     * Prints on the printer the user picks (or the default one), through the Java print service.
     * Without any printer the print service's PostScript output goes to a file.
     */
    private String print() throws Exception
    {
        PrinterJob job = PrinterJob.getPrinterJob();
        // When no printer is available, the report goes to a PostScript file instead.
        if (job.getPrintService() == null)
            return writePostscript(getFile("ps"));
        job.setPageable(getBook());
        HashPrintRequestAttributeSet attrs = new HashPrintRequestAttributeSet();
        String name = getString("filename", null);
        // A "filename" sends the print job to that file through the Destination attribute, with no
        // dialog.
        if (name != null)
            attrs.add(new javax.print.attribute.standard.Destination(new File(name).toURI()));
        else if (parent != null && !job.printDialog(attrs))
            return null;
        job.print(attrs);
        return name;
    }

    private String writeCsv() throws IOException
    {
        File file = getFile("csv");
        if (file == null)
            return null;
        // Written as UTF-8 with CRLF line ends; rollup lines and indents are not written, so every
        // row has all its cells.
        PrintWriter w = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
        try {
            List<String> cols = getColumns();
            for (int c = 0; c < cols.size(); c++)
                w.print((c > 0 ? "," : "") + csv(getColumnTitle(cols.get(c))));
            w.print("\r\n");
            for (int i = 0; i < data.size(); i++) {
                GtAttrList row = rowAt(i);
                if (row == null)
                    continue;
                for (int c = 0; c < cols.size(); c++)
                    w.print((c > 0 ? "," : "") + csv(getCellText(row, cols.get(c))));
                w.print("\r\n");
            }
        } finally {
            w.close();
        }
        return file.getPath();
    }

    private static String csv(String s)
    {
        // Quotes only values that hold a comma, a quote or a newline, doubling inner quotes, so
        // a"b becomes "a""b".
        if (s.indexOf(',') < 0 && s.indexOf('"') < 0 && s.indexOf('\n') < 0)
            return s;
        return "\"" + s.replace("\"", "\"\"") + "\"";
    }

    private String writeHtml() throws IOException
    {
        File file = getFile("html");
        if (file == null)
            return null;
        PrintWriter w = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
        try {
            // A missing title gives an empty title and heading.
            String title = getString("title", "");
            w.println("<html><head><meta charset=\"UTF-8\"><title>" + html(title) + "</title></head><body>");
            w.println("<h2>" + html(title) + "</h2>");
            String[] header = headerLines();
            for (int i = 0; i < header.length; i++)
                w.println("<div>" + html(header[i]) + "</div>");
            if (isChart()) {
                String base = file.getName();
                // getFile always leaves a dot in the name, so the cut works: report.html gives
                // report_chart.png, written next to the HTML file.
                base = base.substring(0, base.lastIndexOf('.')) + "_chart.png";
                // The chart image is always 700 by 450 pixels, whatever the page format.
                BufferedImage img = new BufferedImage(700, 450, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setColor(Color.white);
                g.fillRect(0, 0, 700, 450);
                paintChart(g, new Rectangle(10, 10, 680, 430), getString("chart type", "Bar"), null);
                g.dispose();
                ImageIO.write(img, "png", new File(file.getParentFile(), base));
                w.println("<p><img src=\"" + html(base) + "\" alt=\"" + html(title) + "\"></p>");
            }
            List<String> cols = getColumns();
            List<String> controls = listOf("control_column");
            w.println("<table border=\"1\" cellspacing=\"0\" cellpadding=\"3\">");
            w.print("<tr>");
            for (int c = 0; c < cols.size(); c++)
                w.print("<th>" + html(getColumnTitle(cols.get(c))) + "</th>");
            w.println("</tr>");
            // HTML is not paged; every row and rollup line goes into one table.
            for (int l = 0; l < lines.size(); l++) {
                int idx = lines.get(l).intValue();
                w.print("<tr>");
                if (idx < 0) {
                    GtAttrList ru = rollupLines.get(-idx - 1);
                    GtValue cn = ru.getSingleValueForAttr("column number");
                    for (int c = 0; c < cols.size(); c++) {
                        String text = c == 0 ? (cn == null || cn.getIntValue() == 0 ? "Total"
                            : "Subtotal") : ru.getAttr(cols.get(c)) != null ? getCellText(ru, cols.get(c)) : "";
                        w.print("<td><i>" + html(text) + "</i></td>");
                    }
                } else {
                    GtAttrList row = rowAt(idx);
                    // Indents apply only in the table view; in the chart view every cell is
                    // written.
                    int indent = isChart() ? 0 : getIndent(idx);
                    for (int c = 0; c < cols.size(); c++) {
                        int ci = controls.indexOf(cols.get(c));
                        w.print("<td>" + (ci >= 0 && ci < indent ? "" : html(getCellText(row, cols.get(c)))) + "</td>");
                    }
                }
                w.println("</tr>");
            }
            w.println("</table></body></html>");
        } finally {
            w.close();
        }
        return file.getPath();
    }

    private static String html(String s)
    {
        // The ampersand is replaced first so that the entities added after it are not escaped
        // again.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
