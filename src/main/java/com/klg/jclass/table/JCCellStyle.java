package com.klg.jclass.table;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellRenderer;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.beans.PropertyChangeListener;
import java.io.Serializable;

import javax.swing.plaf.ColorUIResource;

/**
 * Default implementation of a CellStyle.
 */
public class JCCellStyle implements Serializable, CellStyleModel {

    /**
     * Inheritance has two rules. Primitive properties, and also editor, renderer and data type,
     * follow the parent until their setter raises the matching flag here. Colors, font, border and
     * the repeat color arrays have no flag and follow the parent only while they are null.
     */
    protected boolean       border_sides_set = false, cell_border_color_mode_set = false,
                            clip_hints_set = false, data_type_set = false, 
                            editable_set = false, editor_set = false, horizontal_alignment_set = false,
                            renderer_set = false, repeat_background_set = false,
                            repeat_foreground_set = false, traversable_set = false, 
                            vertical_alignment_set = false;

    protected Color         background, foreground,
                            cell_border_color;
    protected CellStyleModel parent_style;
    protected Color[]       repeat_background_colors, repeat_foreground_colors;
    protected CellBorderModel border;
    protected int           border_sides, cell_border_color_mode,
                            clip_hints, horizontal_alignment,
                            repeat_background, repeat_foreground,
                            vertical_alignment;
    protected boolean       editable, traversable;
    protected Class         data_type;
    protected Font          font;
    protected JCCellEditor  editor;
    protected JCCellRenderer renderer;

    protected CellStyleChangeSupport changeSupport;

    /**
     * Constructs this style object with default attributes and no parent.
     */
    public JCCellStyle() {
        // The flags stay false here. With no parent these values are returned, but after
        // setParentStyle the flagged properties follow the parent while the non-null colors, font
        // and border still win.
        background      = SystemColor.control;
        border          = new JCCellBorder(3);
        border_sides    = 15;
        cell_border_color = new ColorUIResource(Color.lightGray);
        cell_border_color_mode = 1;
        clip_hints      = 3;
        editable        = true;
        data_type       = null;
        editor          = null;
        font            = new Font("Dialog", Font.PLAIN, 12);
        foreground      = SystemColor.controlText;
        horizontal_alignment = 2;
        renderer        = null;
        repeat_background = 0;
        repeat_foreground = 0;
        traversable     = true;
        vertical_alignment = 1;

        changeSupport   = new CellStyleChangeSupport(this);
    }

    /**
     * Constructs this style object with the given parent.
     *
     * @param parent The parent of this style object
     */
    public JCCellStyle(CellStyleModel parent) {
        // Object attributes stay null and every flag stays false, so each getter defers to the
        // parent. If the parent is later set to null, the getters return null, 0 or false.
        parent_style = parent;
        changeSupport   = new CellStyleChangeSupport(this);
    }

    public CellStyleModel getParentStyle() {
        return parent_style;
    }

    public void setParentStyle(CellStyleModel parent) {
        // Only a direct self-reference is refused. A chain that leads back to this style through
        // other styles makes every inherited getter recurse without end, so callers must keep the
        // chain acyclic.
        if ( parent == this )
            return;
        CellStyleModel temp_parent = parent_style;
        parent_style = parent;
        changeSupport.firePropertyChange("styleParent",
                                         temp_parent, parent_style);
    }

    /* Implementation of CellStyleModel methods.
     */
     /**
      * Get the background color.  If none exists, get if from its parent.
      * Null is legal.
      *
      */
    public Color getBackground() {
        // Null means "not set", so setBackground(null) on a style with a parent shows the parent's
        // background rather than no color.
        if ( background == null && parent_style != null ) {
            return parent_style.getBackground();
        }
        else {
            return background;
        }
    }
    /**
     * Set the background color.  Use null for no color.
     *
     * @param p_color The background color
     */
    public void setBackground(Color p_color) {
        Color temp_background = background;
        background = p_color;
        // The event fires after the field changes, so a listener that queries this style during
        // the event sees the new value.
        changeSupport.firePropertyChange("styleBackground",
                                         temp_background, background);
    }
    /**
     * Get the CellBorder.  If no border exists, get it from its parent.
     * Null is legal.
     *
     */
    public CellBorderModel getCellBorder() {
        if ( border == null && parent_style != null ) {
            return parent_style.getCellBorder();
        }
        else {
            return border;
        }
    }
    /**
     * Set the CellBorder.
     *
     * @param p_border The CellBorder
     */
    public void setCellBorder(CellBorderModel p_border) {
        CellBorderModel temp_border = border;
        border = p_border;
        changeSupport.firePropertyChange("styleBorder",
                                         temp_border, border);
    }
    /**
     * Get the cell border color.
     *
     */
    public Color getCellBorderColor() {
        if ( cell_border_color == null && parent_style != null ) {
            return parent_style.getCellBorderColor();
        }
        else {
            return cell_border_color;
        }
    }
    /**
     * Set the cell border color.
     *
     * @param p_color The color of the cell border
     */
    public void setCellBorderColor(Color p_color) {
        Color temp_cell_border_color = cell_border_color;
        cell_border_color = p_color;
        changeSupport.firePropertyChange("styleCellBorderColor",
                                         temp_cell_border_color, cell_border_color);
    }
    /**
     * Get the mode (SOLID_COLOR or BLEND_COLOR) of the cell borders.
     *
     */
    public int getCellBorderColorMode() {
        if ( !cell_border_color_mode_set && parent_style != null ) {
            return parent_style.getCellBorderColorMode();
        }
        else {
            return cell_border_color_mode;
        }
    }
    /**
     * Set the mode (SOLID_COLOR or BLEND_COLOR) of the cell borders.
     *
     * @param p_mode One of the static final int mode types
     */
    public void setCellBorderColorMode(int p_mode) {
        int temp_cell_border_color_mode = cell_border_color_mode;
        cell_border_color_mode = p_mode;
        // Nothing in this class clears the flag again. After any call, even with the old value,
        // this property stops following the parent.
        cell_border_color_mode_set = true;
        changeSupport.firePropertyChange("styleCellBorderColorMode",
                new Integer(temp_cell_border_color_mode),
                new Integer(cell_border_color_mode) );
    }
    /**
     * Get the sides on which this style's cell border is.
     *
     */
    public int getCellBorderSides() {
        if ( !border_sides_set && parent_style != null ) {
            return parent_style.getCellBorderSides();
        }
        else {
            return border_sides;
        }
    }
    /**
     * Set the sides on which this style's cell border is.
     *
     * @param p_sides An OR combination of NORTH, SOUTH, EAST and WEST
     */
    public void setCellBorderSides(int p_sides) {
        int temp_border_sides = border_sides;
        border_sides = p_sides;
        border_sides_set = true;
        changeSupport.firePropertyChange("styleBorderSides",
            new Integer(temp_border_sides),
            new Integer(border_sides) );
    }

    /**
     * Get the default CellEditor for this style.  If no default editor exists, get it from its parent.
     * Will return null if none exists in the style hierarchy.
     *
     */
    public JCCellEditor getCellEditor() {
        // This uses the flag, not a null check. setCellEditor(null) therefore returns null even
        // when the parent has an editor, unlike background or font.
        if ( !editor_set && parent_style != null ) {
            return parent_style.getCellEditor();
        }
        else {
            return editor;
        }
    }

    /**
     * Set the default editor for this style.
     *
     * @param p_editor The default editor for this style.
     */
    public void setCellEditor(JCCellEditor p_editor) {
        JCCellEditor temp_editor = editor;
        editor = p_editor;
        editor_set = true;
        changeSupport.firePropertyChange("styleCellEditor",
                                         temp_editor, editor);
    }
    /**
     * Get the default CellRenderer for this style.  If no default renderer exists, get it from its parent.
     * Will return null if none exists in the style hierarchy.
     *
     */
    public JCCellRenderer getCellRenderer() {
        if ( !renderer_set && parent_style != null ) {
            return parent_style.getCellRenderer();
        }
        else {
            return renderer;
        }
    }
    /**
     * Set the default CellRenderer for this style.
     *
     * @param p_renderer The default renderer for this style.
     */
    public void setCellRenderer(JCCellRenderer p_renderer) {
        JCCellRenderer temp_renderer = renderer;
        renderer = p_renderer;
        renderer_set = true;
        changeSupport.firePropertyChange("styleCellRenderer",
                                         temp_renderer, renderer);
    }
    /**
     * Get the legal vertical and horizontal clip hints combination.
     *
     */
    public int getClipHints() {
        if ( !clip_hints_set && parent_style != null ) {
            return parent_style.getClipHints();
        }
        else {
            return clip_hints;
        }
    }
    /**
     * Set the clip hints combination (from among: HORIZONTAL | VERTICAL).
     *
     */
    public void setClipHints(int p_clip_hints) {
        int temp_clip_hints = this.clip_hints;
        this.clip_hints = p_clip_hints;
        clip_hints_set = true;
        changeSupport.firePropertyChange("styleClipHints",
            new Integer(temp_clip_hints),
            new Integer(this.clip_hints) );
    }
    /**
     * Get the data type managed by this style (i.e. the kind of data it knows how to format and display).
     *
     */
    public Class getDataType() {
        if ( !data_type_set && parent_style != null ) {
            return parent_style.getDataType();
        }
        else {
            return data_type;
        }
    }
    /**
     * Set the data type managed by this style.
     *
     * @param p_type The data type managed by this style (see CellModel for acceptable data types)
     */
    public void setDataType(Class p_type) {
        Class temp_data_type = data_type;
        data_type = p_type;
        data_type_set = true;
        changeSupport.firePropertyChange("styleDataType",
                                         temp_data_type, data_type);
    }
    /**
     * Get the editable (in the user interface) flag.
     *
     */
    public boolean isEditable() {
        if ( !editable_set && parent_style != null ) {
            return parent_style.isEditable();
        }
        else {
            return editable;
        }
    }
    /**
     * Set the editable (in the user interface) flag.
     *
     * @param p_editable Set the editable flag
     */
    public void setEditable(boolean p_editable) {
        boolean temp_editable =  editable;
        editable = p_editable;
        editable_set = true;
        changeSupport.firePropertyChange("styleIsEditable",
                new Boolean(temp_editable), new Boolean(editable) );
    }
    /**
     * Get the font.
     *
     */
    public Font getFont() {
        if ( font == null && parent_style != null ) {
            return parent_style.getFont();
        }
        else {
            return font;
        }
    }
    /**
     * Set the font.
     *
     * @param p_font The font for this style object.
     */
    public void setFont(Font p_font) {
        Font temp_font = font;
        font = p_font;
        changeSupport.firePropertyChange("styleFont",
                                         temp_font, font);
    }
    /**
     * Get the foreground color.  Null is allowed and can be a good idea.
     *
     */
    public Color getForeground() {
        if ( foreground == null && parent_style != null ) {
            return parent_style.getForeground();
        }
        else {
            return foreground;
        }
    }
    /**
     * Set the foreground color.
     *
     * @param p_color The color
     */
    public void setForeground(Color p_color) {
        Color temp_foreground = foreground;
        foreground = p_color;
        changeSupport.firePropertyChange("styleForeground",
                                         temp_foreground, foreground);
    }
    /**
     * Get the horizontal alignment for this style object.
     *
     */
    public int getHorizontalAlignment() {
        if ( !horizontal_alignment_set && parent_style != null ) {
            return parent_style.getHorizontalAlignment();
        }
        else {
            return horizontal_alignment;
        }
    }
    /**
     * Set horizontal alignment for this style.
     *
     * @param p_horizontal_align Either LEFT, CENTER, or RIGHT
     */
    public void setHorizontalAlignment(int p_horizontal_align) {
        int temp_horizontal_align = horizontal_alignment;
        horizontal_alignment = p_horizontal_align;
        horizontal_alignment_set = true;
        changeSupport.firePropertyChange("styleHorizontalAlignment",
            new Integer(temp_horizontal_align ),
            new Integer(horizontal_alignment) );
    }
    /**
     * Get the legal value of the background repeat hints.
     * @see #setRepeatBackground
     */
    public int getRepeatBackground() {
        if ( !repeat_background_set && parent_style != null ) {
            return parent_style.getRepeatBackground();
        }
        else {
            return repeat_background;
        }
    }
    /**
     * Set the repeat background hints.  The hints specify which cell entries that share this style are repeating and how the boundaries of the pattern(s) are to be rendered.
     * @param p_repeat The mask specifies groups of rows and/or columns that repeat.  Valid values are HORIZONTAL | VERTICAL | ALL_EDGES.
     */
    public void setRepeatBackground(int p_repeat) {
        int temp_repeat = repeat_background;
        repeat_background = p_repeat;
        repeat_background_set = true;
        changeSupport.firePropertyChange("styleRepeatBackground",
            new Integer(temp_repeat ),
            new Integer(repeat_background) );
    }
    /**
     * Get the colors used to repeat the background. Must be used in conjunction with getRepeatingBackground.
     * If horizontal complimentary colors, for example, the cell entries are repeating by column.
     *
     */
    public Color[] getRepeatBackgroundColors() {
        if ( repeat_background_colors == null && parent_style != null ) {
            return parent_style.getRepeatBackgroundColors();
        }
        else {
            return repeat_background_colors;
        }
    }
    /**
     * Set the colors used to repeat the background. Must be used in conjunction with setRepeatBackground.
     * The first color should represent the BASE_COLOR, the second should represent the COMPLEMENTARY_COLOR.
     *
     * @see #setRepeatBackground
     */
    public void setRepeatBackgroundColors(Color[] p_colors) {
        // The caller's array is stored as given, not copied, and no change event is fired. Later
        // edits to the array show through.
        repeat_background_colors = p_colors;
    }

    public int getRepeatForeground() {
        if ( !repeat_foreground_set && parent_style != null ) {
            return parent_style.getRepeatForeground();
        }
        else {
            return repeat_foreground;
        }
    }
    public void setRepeatForeground(int p_repeat) {
        int temp_repeat = repeat_foreground;
        repeat_foreground = p_repeat;
        repeat_foreground_set = true;
        changeSupport.firePropertyChange("styleRepeatForeground",
            new Integer(temp_repeat ),
            new Integer(repeat_foreground) );
    }
    public Color[] getRepeatForegroundColors() {
        if ( repeat_foreground_colors == null && parent_style != null ) {
            return parent_style.getRepeatForegroundColors();
        }
        else {
            return repeat_foreground_colors;
        }
    }
    public void setRepeatForegroundColors(Color[] p_colors) {
        repeat_foreground_colors = p_colors;
    }
    /**
     * Get the traversable (in the user interface) flag.
     *
     */
    public boolean isTraversable() {
        if ( !traversable_set && parent_style != null ) {
            return parent_style.isTraversable();
        }
        else {
            return traversable;
        }
    }
    /**
     * Set the traversable (in the user interface) flag.
     *
     * @param p_traversable Set the traversable flag
     */
    public void setTraversable(boolean p_traversable) {
        boolean temp_traversable =  traversable;
        traversable = p_traversable;
        traversable_set = true;
        changeSupport.firePropertyChange("styleTraversable",
                new Boolean(temp_traversable), new Boolean(traversable) );
    }
    /**
     * Get the vertical alignment for this style object.
     *
     */
    public int getVerticalAlignment() {
        if ( !vertical_alignment_set && parent_style != null ) {
            return parent_style.getVerticalAlignment();
        }
        else {
            return vertical_alignment;
        }
    }
    /**
     * Set vertical alignment for this style.
     *
     * @param p_vertical_align Either CENTER, TOP or BOTTOM
     */
    public void setVerticalAlignment(int p_vertical_align) {
        int temp_vertical_align = vertical_alignment;
        vertical_alignment = p_vertical_align;
        vertical_alignment_set = true;
        changeSupport.firePropertyChange("styleVerticalAlignment",
            new Integer(temp_vertical_align),
            new Integer(vertical_alignment) );
    }

    /**
     * Return whether this style handles editable cells.
     *
     */
    public boolean isEditableSet() {
        return editable_set;
    }
    /**
     * Return whether this style handles traversable cells.
     *
     */
    public boolean isTraversableSet() {
        return traversable_set;
    }
    /**
     * Return whether this style handles cell horizontal alignment.
     *
     */
    public boolean isHorizontalAlignmentSet() {
        return horizontal_alignment_set;
    }
    /**
     * Return whether this style handles cell vertical alignment.
     *
     */
    public boolean isVerticalAlignmentSet() {
        return vertical_alignment_set;
    }
    /**
     * Return whether this style handles cell border sides.
     *
     */
    public boolean isCellBorderSidesSet() {
        return border_sides_set;
    }
    /**
     * Return whether this style handles a cell border.
     *
     */
    public boolean isCellBorderTypeSet() {
        // Unlike the other checks, this uses the inherited value. It is true when any ancestor has
        // a border, not only this style.
        return (getCellBorder() != null);
    }
    /**
     * Return whether this style handles cell clip hints.
     *
     */
    public boolean isClipHintsSet() {
        return clip_hints_set;
    }
    /**
     * Return whether this style handles cell background.
     *
     */
    public boolean isBackgroundSet() {
        // True only for a non-null field of this style; a value inherited from the parent does not
        // count.
        return (background != null);
    }
    /**
     * Return whether this style handles cell foreground.
     *
     */
    public boolean isForegroundSet() {
        return (foreground != null);
    }
    /**
     * Return whether this style handles cell font.
     *
     */
    public boolean isFontSet() {
        return (font != null);
    }
    /**
     * Return whether this style handles cell border color mode.
     *
     */
    public boolean isCellBorderColorModeSet() {
        return cell_border_color_mode_set;
    }
    /**
     * Return whether this style handles cell border color.
     *
     */
    public boolean isCellBorderColorSet() {
        return (cell_border_color != null);
    }
    /**
     * Return a copy of this object.
     *
     */
    public Object clone() {
        // The clone starts from full defaults with a fresh change support and no listeners, then
        // copyInto overwrites every attribute and flag.
        JCCellStyle  clone = new JCCellStyle();
        copyInto(clone);
        return clone;
    }
    /**
     * Copies the presentation attributes from this object into clone.
     *
     * @param clone The CellStyle that the attributes of this style will be copied into.
     * @see #clone
     */
    public void copyInto(JCCellStyle clone) {
        // Parent, border, editor, renderer, font and colors are shared by reference. Only the
        // repeat color arrays get new arrays, and their Color elements are still shared.
        clone.parent_style      = this.parent_style;
        /** Attributes.
         */
        clone.background                = this.background;
        clone.border                    = this.border;
        clone.border_sides              = this.border_sides;
        clone.cell_border_color         = this.cell_border_color;
        clone.cell_border_color_mode    = this.cell_border_color_mode;
        clone.clip_hints            = this.clip_hints;
        clone.data_type             = this.data_type;
        clone.editable              = this.editable;
        clone.editor                = this.editor;
        clone.foreground                = this.foreground;
        clone.font                  = this.font;
        clone.horizontal_alignment  = this.horizontal_alignment;
        clone.renderer              = this.renderer;
        clone.repeat_background     = this.repeat_background;
        // When this array is null, the target's existing array is left as it was. copyInto onto a
        // used style can therefore keep its old repeat colors. No events are fired here.
        if ( repeat_background_colors != null ) {
            int len = repeat_background_colors.length;
            clone.repeat_background_colors = new Color[len];
            for (int i=0;i<len;i++)
                clone.repeat_background_colors[i] = repeat_background_colors[i];
        }
        clone.repeat_foreground     = this.repeat_foreground;
        if ( repeat_foreground_colors != null ) {
            int len = repeat_foreground_colors.length;
            clone.repeat_foreground_colors = new Color[len];
            for (int i=0;i<len;i++)
                clone.repeat_foreground_colors[i] = repeat_foreground_colors[i];
        }
        clone.traversable       = this.traversable;
        clone.vertical_alignment    = this.vertical_alignment;
        /** Booleans used to indicate whether a property has been set
         */
        clone.border_sides_set              = this.border_sides_set;
        clone.cell_border_color_mode_set    = this.cell_border_color_mode_set;
        clone.clip_hints_set                = this.clip_hints_set;
        clone.data_type_set         = this.data_type_set;
        clone.editable_set          = this.editable_set;
        clone.editor_set            = this.editor_set;
        clone.horizontal_alignment_set  = this.horizontal_alignment_set;
        clone.renderer_set          = this.renderer_set;
        clone.repeat_background_set = this.repeat_background_set;
        clone.repeat_foreground_set = this.repeat_foreground_set;
        clone.traversable_set       = this.traversable_set;
        clone.vertical_alignment_set    = this.vertical_alignment_set;
    }

    /**
     * Listeners belong to this instance only; clones and child styles do not receive them.
     */
    public void addPropertyChangeListener(PropertyChangeListener p_listener) {
        changeSupport.addPropertyChangeListener(p_listener);
    }


    public void removePropertyChangeListener(PropertyChangeListener p_listener) {
        changeSupport.removePropertyChangeListener(p_listener);
    }

}
