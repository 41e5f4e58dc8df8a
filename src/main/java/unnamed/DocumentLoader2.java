/*
 * Builds a renderable page model from a JSON document. It first loads font metrics from a fonts.js
 * found in the document's grandparent or parent folder. It then reads the document header, pages,
 * page layouts and box elements, in that order, into one Document2 held by a DocumentModel. Each
 * box becomes a Frame2 with geometry, padding, colours and borders, plus a TextElement or
 * ImageElement for text and image boxes. Numbers may arrive as JSON numbers, numeric strings or
 * null, and lengths in millimetres are converted to points. Last, each text frame in a linked
 * chain takes the font of the chain's head.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import garrovel.common.graphics.Color3;

public class DocumentLoader2 implements ContentProvider {

    /**
     * Created in the constructor once font metrics have loaded; provide() hands it out, and it
     * stays null if neither fonts.js could be read.
     */
    private DocumentModel model;
    /**
     * Set by loadDocument and filled by the later load steps, so loadDocument must run before
     * pages, layouts and boxes are read.
     */
    private Document2 document;
    /**
     * Folder of the document; image paths are built relative to it, so it is set before boxes are
     * loaded.
     */
    private String baseDir = "";
    private Reporter log;

    /**
     * Per-loader sequence for frame indexes; it is pre-incremented, so the first box gets index 1,
     * the second 2, and so on.
     */
    int idCounter = 0;

    /**
     * The steps run in a fixed order: metrics first, because DocumentModel is built from the
     * settings they complete. Next comes loadDocument, because it creates the Document2 and passes
     * it to the model. The lists that fill the document follow.
     */
    public DocumentLoader2(Reporter log, FileRef file, ViewSettings settings) throws IOException {
        settings.showPages = true;
        this.log = log;
        FontMetricsParser metrics = null;
        try {
            // First tries fonts.js in the grandparent folder: for /data/a/b/doc.json that is
            // /data/a/fonts.js. On any exception it falls back to /data/a/b/fonts.js.
            FileRef fontsFile = new FileRef(file.getParentFile().getParent() + "/" + "fonts.js");
            metrics = new FontMetricsParser(log, fontsFile);
        } catch (Exception e) {
            try {
                FileRef fontsFile = new FileRef(file.getParent() + "/" + "fonts.js");
                metrics = new FontMetricsParser(log, fontsFile);
            } catch (Exception e2) {
                log.warn(this + " unable to load MagTuner font map " + e2.getMessage());
                e2.printStackTrace();
                // Leaves model and document unset, so provide() returns null for this loader.
                return;
            }
        }
        // The whole document is parsed into one tree; its top-level keys document, pages,
        // pagelayouts and boxelements are read below.
        JsonParser parser = new JsonParser();
        JsonObject document = (JsonObject) parser.parse(file);
        baseDir = file.getParent();
        // The metrics become the settings theme before the model is built from the same settings
        // object.
        settings.theme = metrics.getMetrics();
        model = new DocumentModel(log, settings);
        JsonObject documentProps = (JsonObject) document.getByName("document");
        loadDocument(documentProps);
        JsonArray pages = (JsonArray) document.getByName("pages");
        loadPages(pages);
        JsonArray pageLayouts = (JsonArray) document.getByName("pagelayouts");
        loadPageLayouts(pageLayouts);
        JsonArray boxes = (JsonArray) document.getByName("boxelements");
        loadBoxes(boxes);

        // linked text frames take the font of the first frame in their chain
        for (Frame2 frame : this.document.getFrames().values()) {
            Frame2 prev = frame;
            while (prev.getPreviousFrame() != null) {
                prev = this.document.getFrame(prev.getPreviousFrame());
            }
            // Looks up the element for this frame by the frame's id; frames whose element is
            // missing or not text are left alone.
            Element2 e = this.document.getChild(frame.getId());
            if (e != null && e.isOfType(ElementType.TEXT)) {
                TextElement text = (TextElement) e;
                // Relies on the head frame's element also being a text element.
                TextElement first = (TextElement) this.document.getChild(prev.getId());
                text.setFont(first.getFont());
            }
        }
    }

    /**
     * Returns the model built in the constructor, or null if font metrics failed to load.
     */
    @Override
    public PageRenderer provide() {
        return model;
    }

    /**
     * Turns each box into a frame and, for known box types, an element. Frame properties are
     * applied first because the image branch sizes itself from the frame's width, height and
     * padding. The text branch also needs the frame's next link. The frame is added even when no
     * element is made, as for unknown types or images without a source.
     */
    private final void loadBoxes(JsonArray boxes) {
        for (int i = 0; i < boxes.size(); i++) {
            JsonObject box = (JsonObject) boxes.get(i);
            Frame2 frame = new Frame2();
            frame.setIndex(++idCounter);
            Element2 element = null;
            applyBoxProperties(frame, box);
            document.addFrame(frame);
            // box_type must be a string value; it selects Text, Image or the logging default.
            String boxType = ((JsonKey) box.getByName("box_type")).getName();
            switch (boxType) {
                case "Text":
                    element = new TextElement();
                    // Passes whether this frame links on to another one, which decides how the end
                    // of the text content is normalised.
                    applyTextProperties((TextElement) element, box, frame.getNextFrame() != null);
                    break;
                case "Image":
                    ImageElement image = new ImageElement();
                    // inner size: frame size minus the margins read from the box
                    float width = frame.getWidth() - frame.getPaddingLeft() - frame.getPaddingRight();
                    // Uses the frame fields filled from margin_top and margin_bottom (padding top
                    // and padding bottom).
                    float height = frame.getHeight() - frame.getPaddingTop() - frame.getPaddingBottom();

                    // Rounded inner size in points: a 100 by 60 pt frame with 5 pt padding on
                    // every side gives 90 by 50.
                    image.setSize(Math.round(width), Math.round(height));

                    image.setVisible(true);
                    applyImageProperties(image, box);
                    // Images whose src was null or not a string get no path and are dropped,
                    // though their frame stays in the document.
                    if (image.getImagePath() != null) {
                        element = image;
                    } else {
                        element = null;
                        System.out.println(this + " skip non existing images, without processed path");
                    }
                    break;
                default:
                    element = null;
                    System.out.println(this + " unknown box type " + boxType);
                    log.error("garrovel.model.Builder unknown object type: " + boxType);
            }
            // Only created elements are added, so the document may hold frames without a matching
            // child.
            if (element != null) {
                document.addChild(element);
            }
        }
    }

    /**
     * Reads only id, image_src, the crop ratio and offsets, and thumbnail_scale. The other listed
     * keys are accepted without effect so they are not logged, and any unlisted key is logged as
     * an error.
     */
    private final void applyImageProperties(ImageElement image, JsonObject properties) {
        Set<JsonKey> keys = properties.keys();
        for (JsonKey key : keys) {
            switch (key.getName()) {
                case "id":
                    JsonNumber id = (JsonNumber) properties.get(key);
                    // The numeric id becomes the element name as a decimal string, so 42 gives
                    // "42".
                    image.setName((id.intValue()) + "");
                    break;
                case "url":
                    break;
                case "editable":
                    break;
                case "movable":
                    break;
                case "resizable":
                    break;
                case "deletable":
                    break;
                case "page":
                    break;
                case "pos_x":
                    break;
                case "page_id":
                    break;
                case "pos_y":
                    break;
                case "z_index":
                    break;
                case "angle":
                    break;
                case "width":
                    break;
                case "height":
                    break;
                case "background_color":
                    break;
                case "border_color":
                    break;
                case "border_bottom":
                    break;
                case "border_left":
                    break;
                case "border_right":
                    break;
                case "border_top":
                    break;
                case "border_rounded":
                    break;
                case "border_width":
                    break;
                case "margin_bottom":
                    break;
                case "margin_left":
                    break;
                case "margin_right":
                    break;
                case "margin_top":
                    break;
                case "background_extent":
                    break;
                case "has_background":
                    break;
                case "snapping":
                    break;
                case "rotatable":
                    break;
                case "icon_id":
                    break;
                case "item_group_id":
                    break;
                case "drop_cap":
                    break;
                case "image_file_id":
                    break;
                case "image_file":
                    break;
                case "style_editable":
                    break;
                case "content_angle":
                    break;
                case "role":
                    break;
                case "role_order":
                    break;
                case "next_linked_id":
                    break;
                case "next_linked":
                    break;
                case "previous_linked_id":
                    break;
                case "previous_linked":
                    break;
                case "font_size":
                    break;
                case "text_content":
                    break;
                case "text_color":
                    break;
                case "text_alignment":
                    break;
                case "font":
                    break;
                case "line_space":
                    break;
                case "available_colors":
                    break;
                case "available_margins":
                    break;
                case "available_fonts":
                    break;
                case "available_font_sizes":
                    break;
                case "available_line_spaces":
                    break;
                case "available_alignments":
                    break;
                case "available_borders":
                    break;
                case "available_background_colors":
                    break;
                case "fontLeading":
                    break;
                case "available_border_colors":
                    break;
                case "font_style":
                    break;
                case "font_weight":
                    break;
                case "text_starts_at":
                    break;
                case "image_src":
                    JsonValue image_src = properties.get(key);
                    if (image_src.isType(JsonType.String)) {
                        // Reduces the source URL to a bare file name; any source that mentions
                        // default.png maps to the shared default image.
                        String imageStr = ((JsonKey) image_src).getName();
                        String imageName = "";
                        if (imageStr.indexOf("default.png") >= 0) {
                            imageName = "default.png";
                        } else {
                            // Takes the text after fileName/ and drops its last four characters:
                            // fileName/abc/blob gives abc/blob, then abc/. The slash loop below
                            // then yields abc.
                            int pos = imageStr.indexOf("fileName/");
                            imageName = imageStr.substring(pos + "fileName/".length());
                            imageName = imageName.substring(0, imageName.length() - "/blob".length() + 1);
                        }
                        // Strips every trailing slash, not just one.
                        while (imageName.endsWith("/")) {
                            imageName = imageName.substring(0, imageName.length() - 1);
                        }
                        // Keeps only the last path segment, so x/abc becomes abc. A name whose
                        // only slash is at index 0 is left as it is.
                        if (imageName.indexOf("/") > 0) {
                            imageName = imageName.substring(imageName.lastIndexOf("/") + 1);
                        }

                        String path = "";
                        // Probes images/<name>.png, then .gif; if neither exists, the .jpg path is
                        // used without checking that it exists.
                        if (imageName.indexOf("default.png") < 0) {
                            path = baseDir + "/images/" + imageName;
                            if (new File(path + ".png").exists()) {
                                path = path + ".png";
                            } else if (new File(path + ".gif").exists()) {
                                path = path + ".gif";
                            } else {
                                path = path + ".jpg";
                            }
                        } else {
                            // The default image lives in an images folder beside the document's
                            // folder, not inside it.
                            path = baseDir + "/../images/" + "default.png";
                        }

                        image.setImagePath(path);
                    } else if (image_src.isType(JsonType.Null)) {
                        // A null source leaves the path unset, so loadBoxes drops this image.
                        System.out.println(this + " null image");
                    } else {
                        System.out.println("garrovel.model.Builder unknown image path type: " + image_src.type);
                        log.error("garrovel.model.Builder unknown image path type: " + image_src.type);
                    }
                    break;
                case "image_crop_ratio":
                    // The crop ratio is stored as the image scale; like the other numeric fields
                    // here, null reads as 0 and numeric strings are parsed.
                    image.setScale(readFloat(properties.get(key)));
                    break;
                case "image_crop_offset_x":
                    image.setCropOffsetX(readFloat(properties.get(key)));
                    break;
                case "image_crop_offset_y":
                    image.setY(readFloat(properties.get(key)));
                    break;
                case "thumbnail_scale":
                    image.setThumbnailScale(readFloat(properties.get(key)));
                    break;
                case "box_type":
                    break;
                default:
                    log.error(this + ": unknown image element property: " + key.getName());
            }
        }
    }

    /**
     * Builds a TextElement's style and content from a box. A fresh StyleOverride with bottom
     * vertical alignment is attached as the font before any key is read, and the style keys then
     * fill it in. hasNextLink tells whether the frame continues into another frame, which decides
     * how the text ending is normalised.
     */
    private final void applyTextProperties(TextElement text, JsonObject properties, boolean hasNextLink) {
        Set<JsonKey> keys = properties.keys();
        StyleOverride style = new StyleOverride();
        text.setFont(style);
        style.setVerticalAlign(VerticalAlign.bottom);
        for (JsonKey key : keys) {
            switch (key.getName()) {
                case "id":
                    JsonNumber id = (JsonNumber) properties.get(key);
                    text.setName((id.intValue()) + "");
                    break;
                case "url":
                    break;
                case "editable":
                    break;
                case "movable":
                    break;
                case "resizable":
                    break;
                case "deletable":
                    break;
                case "page":
                    break;
                case "pos_x":
                    break;
                case "page_id":
                    break;
                case "pos_y":
                    break;
                case "z_index":
                    break;
                case "angle":
                    break;
                case "width":
                    break;
                case "height":
                    break;
                case "available_colors":
                    break;
                case "available_margins":
                    break;
                case "available_fonts":
                    break;
                case "available_font_sizes":
                    break;
                case "available_line_spaces":
                    break;
                case "available_alignments":
                    break;
                case "available_borders":
                    break;
                case "available_background_colors":
                    break;
                case "background_color":
                    break;
                case "border_color":
                    break;
                case "border_bottom":
                    break;
                case "border_left":
                    break;
                case "border_right":
                    break;
                case "border_top":
                    break;
                case "border_rounded":
                    break;
                case "border_width":
                    break;
                case "margin_bottom":
                    break;
                case "margin_left":
                    break;
                case "margin_right":
                    break;
                case "margin_top":
                    break;
                case "background_extent":
                    break;
                case "has_background":
                    break;
                case "snapping":
                    break;
                case "rotatable":
                    break;
                case "icon_id":
                    break;
                case "box_type":
                    break;
                case "item_group_id":
                    break;
                case "image_file_id":
                    break;
                case "style_editable":
                    break;
                case "image_crop_offset_y":
                    break;
                case "image_src":
                    break;
                case "image_crop_ratio":
                    break;
                case "image_crop_offset_x":
                    break;
                case "text_starts_at":
                    // text_starts_at is read as an integer, with null giving 0, and is passed to
                    // setAlignment.
                    text.setAlignment(readInt(properties.get(key)));
                    break;
                case "available_border_colors":
                    break;
                case "previous_linked_id":
                    JsonValue previous = properties.get(key);
                    // Null links read as -1, so an unlinked text stores the string "-1"; nothing
                    // here maps -1 back to null as applyBoxProperties does.
                    text.setText((readIntOr(previous, -1)) + "");
                    break;
                case "next_linked_id":
                    JsonValue next = properties.get(key);
                    text.setCaption((readIntOr(next, -1)) + "");
                    break;
                case "content_angle":
                    break;
                case "role":
                    text.setFontFamily(((JsonKey) properties.get(key)).getName());
                    break;
                case "role_order":
                    break;
                case "drop_cap":
                    float dropCap = readFloat(properties.get(key));
                    style.setDropCap(dropCap);
                    break;
                case "font_leading":
                    // Leading and font size arrive in millimetres and are converted to points;
                    // line_space is stored as read.
                    style.setLeading(Units.mmToPoints(readFloat(properties.get(key))));
                    break;
                case "font_size":
                    style.setFontSize(Units.mmToPoints(readFloat(properties.get(key))));
                    break;
                case "line_space":
                    style.setLineSpace(readFloat(properties.get(key)));
                    // The one line_space value is used for both line space and space after.
                    style.setLineSpaceAfter(readFloat(properties.get(key)));
                    style.setFlag(true);
                    break;
                case "font":
                    JsonValue value = properties.get(key);
                    // Non-string font values such as null are skipped, and the font name is not
                    // set from this key.
                    if (value.isType(JsonType.String)) {
                        style.setFontName(((JsonKey) value).getName());
                    }
                    break;
                case "font_style":
                    JsonValue fontStyle = properties.get(key);
                    if (fontStyle.isType(JsonType.String)) {
                        // Any string other than italic turns italic off, while a non-string value
                        // leaves it untouched; bold follows the same rule below.
                        style.setItalic(((JsonKey) fontStyle).getName().equals("italic"));
                    }
                    break;
                case "font_weight":
                    JsonValue fontWeight = properties.get(key);
                    if (fontWeight.isType(JsonType.String)) {
                        style.setBold(((JsonKey) fontWeight).getName().equals("bold"));
                    }
                    break;
                case "text_color":
                    JsonKey text_color = (JsonKey) properties.get(key);
                    // text_color must be a string value; parseColor maps transparent to the
                    // constant and passes anything else to Color3.
                    style.setColor(parseColor(text_color));
                    break;
                case "text_alignment":
                    Alignment alignment;
                    // Any name other than left, right or center becomes justified.
                    switch (((JsonKey) properties.get(key)).getName()) {
                        case "left":
                            alignment = Alignment.left;
                            break;
                        case "right":
                            alignment = Alignment.right;
                            break;
                        case "center":
                            alignment = Alignment.center;
                            break;
                        default:
                            alignment = Alignment.justified;
                    }
                    style.setAlignment(alignment);
                    break;
                case "text_content":
                    String trimmed = ((JsonKey) properties.get(key)).getName();

                    String src = "";
                    for (int i = 0; i < trimmed.length(); i++) {
                        char c = trimmed.charAt(i);
                        if (c == '\\' && i + 1 < trimmed.length()) {
                            // check for Escaped U
                            char u = trimmed.charAt(i + 1);
                            if (u == '"') {
                                src += "\"";
                                i++;
                            } else if (i + 6 <= trimmed.length()
                                    && trimmed.substring(i + 2, i + 6).matches("[0-9a-fA-F]{4}")) {
                                String sub = trimmed.substring(i + 2, i + 6);
                                src += (char) Integer.parseInt(sub, 16);
                                // Advances five here plus the loop's own increment, six in all,
                                // covering the backslash, the marker and the four digits.
                                i += 5;
                            } else {
                                src += c;
                            }
                        } else if (c == 'ᵉ') {
                            src += "<exp>e<exp>";
                        } else {
                            src += c;
                        }
                    }
                    trimmed = src;
                    // if we have a sequence, remove eot
                    if (hasNextLink) {
                        trimmed = trimmed.replaceAll("<eot>", "");
                    } else {
                        if (!trimmed.endsWith("<cr>")) { // don't overwrite
                            trimmed = trimmed + "<cr>";
                        }
                    }
                    // The decoded markup is stored through setFontStyle; DocumentModel later edits
                    // this same string when changing word spacing.
                    text.setFontStyle(trimmed);
                    break;
                default:
                    // Unlisted keys are logged and skipped; the values already read stay on the
                    // element.
                    log.error(this + ": unknown text element property: " + key.getName());
            }
        }
    }

    /**
     * Fills a Frame2 from box keys: position, size and padding in points, colours, border flags,
     * links and page reference. Boolean keys are cast straight to JsonBoolean and colour keys to
     * JsonKey, so those keys must hold booleans and strings.
     */
    private final void applyBoxProperties(Frame2 frame, JsonObject properties) {
        Set<JsonKey> keys = properties.keys();
        for (JsonKey key : keys) {
            switch (key.getName()) {
                case "id":
                    JsonNumber id = (JsonNumber) properties.get(key);
                    // The numeric id, as a decimal string, is both the frame id and the story
                    // name.
                    frame.setId((id.intValue()) + "");
                    frame.setStoryName((id.intValue()) + "");
                    break;
                case "url":
                    break;
                case "box_type":
                    break;
                case "next_linked_id":
                    // A null link reads as -1 and is turned into null, so getNextFrame() is null
                    // when there is no link; a stored id of -1 is treated the same way.
                    frame.setNextFrame((readIntOr(properties.get(key), -1)) + "");
                    if (frame.getNextFrame().equals("-1")) {
                        frame.setNextFrame(null);
                    }
                    break;
                case "previous_linked_id":
                    // Same rule for the backward link that the constructor follows to find a
                    // chain's head.
                    frame.setPreviousFrame((readIntOr(properties.get(key), -1)) + "");
                    if (frame.getPreviousFrame().equals("-1")) {
                        frame.setPreviousFrame(null);
                    }
                    break;
                case "editable":
                    break;
                case "movable":
                    break;
                case "resizable":
                    break;
                case "deletable":
                    break;
                case "pos_x":
                    // Positions and sizes are millimetres converted to points, while angle below
                    // is kept as read.
                    frame.setX(Units.mmToPoints(readFloat(properties.get(key))));
                    break;
                case "page_id":
                    // page_id is stored as a decimal string, with null giving "0".
                    frame.setFrameRef((readInt(properties.get(key))) + "");
                    break;
                case "pos_y":
                    frame.setY(Units.mmToPoints(readFloat(properties.get(key))));
                    break;
                case "z_index":
                    frame.setZIndex(Units.mmToPoints(readFloat(properties.get(key))));
                    break;
                case "angle":
                    frame.setRotation(readFloat(properties.get(key)));
                    break;
                case "width":
                    frame.setWidth(Units.mmToPoints(readFloat(properties.get(key))));
                    break;
                case "height":
                    frame.setHeight(Units.mmToPoints(readFloat(properties.get(key))));
                    break;
                case "available_colors":
                    break;
                case "available_margins":
                    break;
                case "available_fonts":
                    break;
                case "available_font_sizes":
                    break;
                case "available_line_spaces":
                    break;
                case "available_alignments":
                    break;
                case "available_borders":
                    break;
                case "available_background_colors":
                    break;
                case "background_color":
                    // Both colours must be strings; transparent yields Color3.TRANSPARENT.
                    frame.setFillColor(parseColor((JsonKey) properties.get(key)));
                    break;
                case "border_color":
                    frame.setStrokeColor(parseColor((JsonKey) properties.get(key)));
                    break;
                case "border_bottom":
                    frame.setBorderBottom(((JsonBoolean) properties.get(key)).getValue());
                    break;
                case "border_left":
                    frame.setBorderLeft(((JsonBoolean) properties.get(key)).getValue());
                    break;
                case "border_right":
                    frame.setBorderRight(((JsonBoolean) properties.get(key)).getValue());
                    break;
                case "border_top":
                    frame.setBorderTop(((JsonBoolean) properties.get(key)).getValue());
                    break;
                case "border_rounded":
                    frame.setWrapped(((JsonBoolean) properties.get(key)).getValue());
                    break;
                case "border_width":
                    frame.setLeftMargin(Units.mmToPoints(readFloat(properties.get(key))));
                    break;
                case "margin_bottom":
                    // Box margins become the frame's padding, which loadBoxes subtracts when
                    // sizing images.
                    frame.setPaddingBottom(Units.mmToPoints(readFloat(properties.get(key))));
                    break;
                case "margin_left":
                    frame.setPaddingLeft(Units.mmToPoints(readFloat(properties.get(key))));
                    break;
                case "margin_right":
                    frame.setPaddingRight(Units.mmToPoints(readFloat(properties.get(key))));
                    break;
                case "margin_top":
                    frame.setPaddingTop(Units.mmToPoints(readFloat(properties.get(key))));
                    break;
                case "background_extent":
                    frame.setText(((JsonKey) properties.get(key)).getName());
                    break;
                case "has_background":
                    frame.setVisible(((JsonBoolean) properties.get(key)).getValue());
                    break;
                case "snapping":
                    break;
                case "rotatable":
                    break;
                case "icon_id":
                    break;
                case "item_group_id":
                    break;
                case "drop_cap":
                    break;
                case "image_file_id":
                    break;
                case "image_file":
                    break;
                case "style_editable":
                    break;
                case "available_border_colors":
                    break;
                case "thumbnail_scale":
                    break;
                case "content_angle":
                    break;
                case "role":
                    break;
                case "role_order":
                    break;
                case "font_size":
                    break;
                case "text_starts_at":
                    break;
                case "font_leading":
                    break;
                case "font_style":
                    break;
                case "font_weight":
                    break;
                case "text_color":
                    break;
                case "text_alignment":
                    break;
                case "text_content":
                    break;
                case "font":
                    break;
                case "line_space":
                    break;
                case "image_src":
                    break;
                case "image_crop_ratio":
                    break;
                case "image_crop_offset_x":
                    break;
                case "image_crop_offset_y":
                    break;
                default:
                    log.error(this + " unknown element property: " + key.getName());
            }
        }
    }

    /**
     * Adds one PageSetup per layout, with width and height in points and all four margins forced
     * to 0. Only id, width, height, name, gutter and num_columns are fetched, by name, so extra
     * keys are ignored.
     */
    private final void loadPageLayouts(JsonArray pageLayouts) {
        for (int i = 0; i < pageLayouts.size(); i++) {
            PageSetup layout = new PageSetup();
            JsonObject props = (JsonObject) pageLayouts.get(i);
            // Layout names are the decimal layout ids, the same strings that loadPages stores from
            // pagelayout_id.
            layout.setName((readInt(props.getByName("id"))) + "");
            layout.setWidth(Units.mmToPoints(readFloat(props.getByName("width"))));
            layout.setHeight(Units.mmToPoints(readFloat(props.getByName("height"))));
            layout.setMarginBottom(0);
            layout.setMarginLeft(0);
            layout.setMarginTop(0);
            layout.setMarginRight(0);
            JsonKey name = (JsonKey) props.getByName("name");
            // gutter is converted to points and stored through setRotation, and num_columns goes
            // through setCopies.
            layout.setRotation(Units.mmToPoints(readFloat(props.getByName("gutter"))));
            layout.setFormatName(name.getName());
            layout.setCopies(readInt(props.getByName("num_columns")));
            document.addLayout(layout);
        }
    }

    /**
     * Reads each page's number, id, layout id, document id and element ids into an Option,
     * ignoring any other key without logging. Pages are then sorted by number. Their ids are
     * written in that order into the page-name array that loadDocument built from page_ids, so
     * names follow page number rather than page_ids order.
     */
    private final void loadPages(JsonArray pages) {
        List<Option> loaded = new ArrayList<Option>();
        for (int i = 0; i < pages.size(); i++) {
            Option page = new Option();
            JsonObject props = (JsonObject) pages.get(i);
            Set<JsonKey> keys = props.keys();
            for (JsonKey key : keys) {
                switch (key.getName()) {
                    case "number":
                        page.setIndex(readInt(props.get(key)));
                        break;
                    case "id":
                        page.setDescription((readInt(props.get(key))) + "");
                        break;
                    case "pagelayout_id":
                        page.setName((readInt(props.get(key))) + "");
                        break;
                    case "document_id":
                        page.setLabel((readInt(props.get(key))) + "");
                        break;
                    case "boxelement_ids":
                        int items[] = toIntArray((JsonArray) props.get(key));
                        // Box ids are kept as decimal strings, so [3, 7] becomes {"3", "7"}.
                        page.setValues(toStringArray(items));
                        break;

                }
            }
            loaded.add(page);

        }
        // Sorts before adding so pages go in by ascending number: numbers 3, 1, 2 are added as 1,
        // 2, 3.
        Collections.sort(loaded, new PageComparator());
        String[] pageNames = document.getPageNames();
        for (int i = 0; i < loaded.size(); i++) {
            Option page = loaded.get(i);
            // Relies on page_ids having listed at least as many ids as there are pages, since the
            // array is reused, not resized.
            pageNames[i] = page.getDescription();
            document.addPage(page);
        }
        document.setPageNames(pageNames);
    }

    private final String[] toStringArray(int[] array) {
        String[] arr = new String[array.length];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = array[i] + "";
        }
        return arr;
    }

    /**
     * Each entry goes through readInt, so null entries give 0 and numeric strings are truncated:
     * "4.9" gives 4.
     */
    private final int[] toIntArray(JsonArray array) {
        int arr[] = new int[array.size()];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = readInt(array.get(i));
        }
        return arr;
    }

    /**
     * Creates the Document2 that all later steps fill and hands it to the model. id and title must
     * be string values, and keys other than id, title and page_ids are ignored without logging.
     */
    private final void loadDocument(JsonObject properties) {
        document = new Document2();
        Set<JsonKey> keys = properties.keys();
        for (JsonKey key : keys) {
            switch (key.getName()) {
                case "id":
                    JsonKey id = (JsonKey) properties.get(key);
                    document.setDefaultStyle(id.getName());
                    break;
                case "permits":
                    break;
                case "title":
                    JsonKey title = (JsonKey) properties.get(key);
                    document.setTitle(title.getName());
                    break;
                case "page_ids":
                    int[] pageIds = toIntArray((JsonArray) properties.get(key));
                    String[] pageNames = toStringArray(pageIds);
                    document.setPageNames(pageNames);
                    break;
                case "continuous_pages":
                    break;
            }
        }
        // Needs the model, so the constructor builds DocumentModel before calling this.
        model.setDocument(document);
    }

    /**
     * Null defaults to 0; readIntOr is used instead where 0 is a valid value, as the link readers
     * do with -1.
     */
    private final int readInt(JsonValue value) {
        return readIntOr(value, 0);
    }

    /**
     * Numbers are truncated by intValue, and numeric strings are parsed as doubles and cast, so
     * "12.7" gives 12. A non-numeric string makes parseDouble throw NumberFormatException. JSON
     * null returns the default quietly, and any other type logs an error before returning it.
     */
    private final int readIntOr(JsonValue value, int or) {
        if (value.isType(JsonType.Number)) {
            return ((JsonNumber) value).intValue();
        }
        if (value.isType(JsonType.String)) {
            // strings convert
            JsonKey key = (JsonKey) value;
            return (int) Double.parseDouble(key.getName());
        }
        if (!value.isType(JsonType.Null)) {
            log.error(this + ": number expected, found " + value);
        }
        return or;
    }

    private final float readFloat(JsonValue value) {
        return readFloatOr(value, 0);
    }

    /**
     * Same rules as readIntOr but keeps the fraction, narrowed from double to float, so "2.5"
     * gives 2.5f.
     */
    private final float readFloatOr(JsonValue value, float f) {
        if (value.isType(JsonType.Number)) {
            return (float) ((JsonNumber) value).getValue();
        }
        if (value.isType(JsonType.String)) {
        // strings convert
            JsonKey key = (JsonKey) value;
            return (float) Double.parseDouble(key.getName());
    }
        if (!value.isType(JsonType.Null)) {
            log.error(this + ": number expected, found " + value);
        }
        return f;
    }

    /**
     * Only the exact word transparent is special-cased; every other string is passed to Color3 to
     * parse.
     */
    private Color3 parseColor(JsonKey key) {
        String color = key.getName();
        if (color.equals("transparent")) {
            return Color3.TRANSPARENT;
        }
        return new Color3(color);
    }

}
