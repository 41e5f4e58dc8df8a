package garrovel.format.epub;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

import garrovel.common.collection.BaseValueList;
import garrovel.common.graphics.Color3;

import unnamed.Units;
import unnamed.PageRenderer;
import unnamed.ViewSettings;
import unnamed.Document2;
import unnamed.ImageElement;
import unnamed.ContainerElement;
import unnamed.ListElement;
import unnamed.BulletStyle;
import unnamed.ListOrdering;
import unnamed.PageSetup;
import unnamed.TextElement;
import unnamed.ConverterLog;
import unnamed.Element2;
import unnamed.Container2;
import unnamed.ContainerKind;
import unnamed.TableCell;
import unnamed.TableSection;
import unnamed.Table;
import unnamed.CellStyle;
import unnamed.StyleOverride;
import unnamed.TextStyle;
import unnamed.Alignment;
import unnamed.BorderStyle;
import unnamed.Reporter;
import unnamed.FileRef;
import unnamed.ContentProvider;

public class EpubConverter implements ContentProvider {

    private static final float DEFAULT_PAGE_WIDTH = Units.mmToPoints(210);//A4

    private static final float DEFAULT_PAGE_HEIGHT = Units.mmToPoints(297);//A4

    private static final float DEFAULT_MARGIN_LEFT = Units.mmToPoints(15);

    private static final float DEFAULT_MARGIN_RIGHT = Units.mmToPoints(15);

    private static final float DEFAULT_MARGIN_TOP = Units.mmToPoints(15);

    private static final float DEFAULT_MARGIN_BOTTOM = Units.mmToPoints(15);

    private final float pageWidth = DEFAULT_PAGE_WIDTH;

    private final float pageHeight = DEFAULT_PAGE_HEIGHT;

    private final float marginLeft = DEFAULT_MARGIN_LEFT;

    private final float marginRight = DEFAULT_MARGIN_RIGHT;

    private final float marginTop = DEFAULT_MARGIN_TOP;

    private final float marginBottom = DEFAULT_MARGIN_BOTTOM;

    public static final String SPECIAL_PAGE_MARKER = "publiwidespecialpage";

    public static final String TABLE_STYLE_KEY = "table_style_id";

    private PageRenderer format;

    private Reporter log;

    private Document2 book;

    private BaseValueList<TextStyle> paragraphStyles = new BaseValueList<>();

    private BaseValueList<CellStyle> tableStyles = new BaseValueList<>();

    private int storyCounter;

    private Element2 lastElement;

    PageSetup mainSection = new PageSetup();

    private static final ArrayList<String> IGNORED_TAGS = new ArrayList<>();

    private static final ArrayList<String> BLOCK_TAGS = new ArrayList<>();

    private static int[] FONT_SIZES = {16, 14, 12, 11, 10, 10, 10, 9};

    private static boolean[] BOLD_FLAGS = {false, false, false, false, false, true, false, false};

    private static boolean[] ENABLED_FLAGS = {true, true, true, true, true, false, false, false};

    private Alignment[] ALIGNMENTS = new Alignment[]{Alignment.left, Alignment.left, Alignment.left, Alignment.left, Alignment.left, Alignment.left, Alignment.justified, Alignment.left};

    static {
        IGNORED_TAGS.add("audio");
        IGNORED_TAGS.add("video");

        BLOCK_TAGS.add("h1");
        BLOCK_TAGS.add("h2");
        BLOCK_TAGS.add("h3");
        BLOCK_TAGS.add("h4");
        BLOCK_TAGS.add("h5");
        BLOCK_TAGS.add("h6");
        BLOCK_TAGS.add("p");
        BLOCK_TAGS.add("fake");

    }

    public EpubConverter(Reporter lg, ArrayList<String> files, ViewSettings currentDocument) throws Exception {
        this.log = lg;

        ConverterLog.deleteAllLogs();

        try {
            book = new Document2();

            format = new EpubFormat(lg, currentDocument);
            format.setDocument(book);

            book.setDefaultStyle("Unleashed Book");

            initBlockStyles();

            initTableStyles();

            book.setAutoPages(true);

            initMainSection();

            for (int fileIndex = 0; fileIndex < files.size(); fileIndex++) {
                FileRef file = new FileRef(files.get(fileIndex));
                detectCoverPage(file);
                baseDirectory = file.getParent() + "/";

                System.out.println("processing " + file.getPath());

                final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // no resolver entidades externas ni cargar el DTD externo (las entidades del DTD interno siguen disponibles)
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                final DocumentBuilder builder = factory.newDocumentBuilder();
                final Document document = builder.parse(file);
                document.getDocumentElement().normalize();

                NodeList children = document.getElementsByTagName("body");
                for (int i = 0; i < children.getLength(); i++) {
                    Node childNode = children.item(i);
                    if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                        convertNode((Element) childNode, null, book);
                    }
                }


                if (fileIndex < files.size() - 1) {
                    addParagraph("<pg>", "fake", book);
                }

            }
        } catch (Exception ex) {
            throw ex;
        }

    }

    private void convertNode(Element element, Element parent, Container2 root) throws IOException {
        final String name = element.getNodeName().toLowerCase();
        NodeList children = element.getChildNodes();

        if (IGNORED_TAGS.contains(name)) {
            return;
        }


        if (name.equals("table")) {
            try {
                convertTable(element, root);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (name.equals("ul") || name.equals("ol")) {
            try {
                convertList(element, root);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (name.equals("img")) {
            addImage(element, root);
        } else if (name.equals("i") || name.equals("b") || name.equals("sup") || name.equals("sub")) {
            addElementText(element, "p", root);
        } else if (BLOCK_TAGS.contains(name)) {
            addElementText(element, name, root);
        } else {
            for (int i = 0; i < children.getLength(); i++) {
                Node childNode = children.item(i);
                if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                    convertNode((Element) childNode, element, root);
                } else if (childNode.getNodeType() == Node.TEXT_NODE && childNode.getTextContent().trim().length() > 0) {
                    addParagraph(childNode.getTextContent(), "p", root);
                }


            }
        }
    }

    private void addElementText(Element element, String style, Container2 root) {
        addParagraph(elementToMarkup(element), style, root);
    }

    /**
     * crea un nuevo elemento de texto y lo añade al elemento contenedor indicado.
     * si hay ultimo elemento y el contenedor es el documento, ambos elementos se enlazan
     *
     * @param text texto a establecer como contenido del elemento
     */
    private void addParagraph(String text, String style, Container2 root) {
        // descartar texto vacio
        if (text == null || text.length() == 0) {
            return;
        }

        // recuperar estilo indicado
        StyleOverride currentStyle = (StyleOverride) paragraphStyles.get(style);


        TextElement elem = new TextElement();
        elem.setFont(currentStyle);
        elem.setFontFamily(style);
        elem.setName("story_" + (storyCounter++));

        elem.setWrapping(false);

        text = text + "<br>";

        elem.setFontStyle(text.replaceAll(" ", "<bl>"));

        if (lastElement != null && root.getKind() == ContainerKind.DOCUMENT) {
            elem.setText(lastElement.getName());
            lastElement.setCaption(elem.getName());
        }
        root.addChild(elem);
        lastElement = elem;

    }

    /**
     * procesar y convertir lista al formato del documento.
     *
     * @param element elemento <ol> o <ul>
     * @param root    elemento contenedor donde añadir la lista.
     *                la lista es añadida directamente dentro
     *                por lo que no se crea un nuevo container
     *                para cada una ni se crea un contenedor dentro
     *                del elemento contenedor
     * @throws Exception
     */
    private void convertList(Element element, Container2 root) throws Exception {
        // crear variable para el tipo de lista a crear
        ListOrdering ordering = null;

        // compobar el nombre del elemento para obtener el tipo de lista
        switch (element.getNodeName()) {
            // lista desordenada o con viñetas
            case "ul":
                ordering = ListOrdering.UNORDERER;
                break;
            // lista ordenada o con números
            case "ol":
                ordering = ListOrdering.NUMBERED;
                break;
            default:
                throw new Exception(this + " unknown list type: '" + element.getNodeName() + "'");

        }

        // Crear nueva lista con el tipo indicado
        ListElement list = new ListElement(ordering, (ordering == ListOrdering.NUMBERED) ? BulletStyle.NUMBER_ROMAN : BulletStyle.ROUND);
        list.setName("story_" + (storyCounter++));

        if (lastElement != null) {
            list.setText(lastElement.getName());
            lastElement.setCaption(list.getName());
        }

        listDepth++;
        list.setIndex(listDepth);

        // recuperar nodos-hijos del elemento
        NodeList children = element.getChildNodes();

        // recorrer todos los nodos hijos
        for (int c = 0; c < children.getLength(); c++) {
            Node child = children.item(c);
            String name = child.getNodeName();

            // comprobar el nodo es un elemento
            if (child.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            // comprobar que el elemento sea de tipo <li>
            if (name.equals("li")) {
                // crear containere en el que insertar el nodo
                ContainerElement item = new ContainerElement();

                // recuperar nodos hijos del elemento
                NodeList itemChildren = ((Element) child).getChildNodes();

                // recorrer los childs del elemento <li>
                for (int cc = 0; cc < itemChildren.getLength(); cc++) {
                    Node itemChild = itemChildren.item(cc);
                    // comprobar si cada child es un nodo o texto
                    if (itemChild.getNodeType() == Node.ELEMENT_NODE) {
                        convertNode((Element) itemChild, (Element) child, item);
                    } else if (itemChild.getNodeType() == Node.TEXT_NODE && itemChild.getTextContent().trim().length() > 0) {
                        // texto dentro de un item de lista...
                        addParagraph(itemChild.getTextContent(), "p", item);
                    }

                }
                // añadir elemento creado a la lista
                list.addItem(item);
            } else {
                ConverterLog.appendLog("error", this + " unknown list item type: '" + child.getNodeName() + "'");
                log.error(this + " unknown list item type: '" + child.getNodeName() + "'");
            }
        }

        listDepth--;
        root.addChild(list);
        lastElement = list;
    }

    /**
     * procesar y convertir tabla al formato del documento
     *
     * @param element elemento de tabla <table>
     * @param root    elemento contenedor donde incluir la tabla.
     *                la tabla es añadida directamente dentro
     *                por lo que no se crea un nuevo container
     *                ni dentro ni para la propia tabla
     * @throws Exception
     */
    private void convertTable(Element element, Container2 root) throws Exception {
        // crear tabla vacia y asignar nombre y estilo
        // por defecto de la tabla.
        Table table = new Table();
        table.setName("story_" + (storyCounter++));
        table.setStyle(tableStyles.get(TABLE_STYLE_KEY));

        if (lastElement != null) {
            table.setText(lastElement.getName());
            lastElement.setCaption(table.getName());
        }

        // recuperar los nodos hijos
        NodeList children = element.getChildNodes();

        // recorrer todos los nodos hijos
        int row = 0;
        for (int c = 0; c < children.getLength(); c++) {
            Node child = children.item(c);
            String name = child.getNodeName();

            if (child.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            // analizar el nuevo nodo.
            if (name.equals("thead") || name.equals("tbody") || name.equals("tfoot")) {

                // crear el tipo de seccion de la nueva fila
                TableSection section;

                // recuperar los nodos hijos de la etiqueta de apertura
                NodeList tableChildren = ((Element) child).getChildNodes();

                // recorrer todas las filas
                for (int cc = 0; cc < tableChildren.getLength(); cc++) {
                    Node tableChild = tableChildren.item(cc);

                    if (tableChild.getNodeType() != Node.ELEMENT_NODE) {
                        continue;
                    }

                    if (!tableChild.getNodeName().equals("tr")) {
                        throw new Exception(this + " invalid column element. 'tr' expected, '" + tableChild.getNodeName() + "' found");
                    }

                    // comprobar el tipo de sección para la nueva fila
                    switch (name) {
                        case "thead":
                            // fila de cabecera
                            section = TableSection.HEADER;
                            break;
                        case "tbody":
                            // filas normales
                            section = TableSection.BODY;
                            break;
                        case "tfoot":
                            // pie de tabla
                            section = TableSection.FOOTER;
                            break;
                        default:
                            section = TableSection.BODY;
                            break;
                    }
                    // procesar nueva fila
                    row = convertRow(section, (Element) tableChild, row, table);
                    row++;
                }

                // salir de este condicional (su logica se repite con el de abajo)
                continue;
            }

            // comprobar si el elemento es de tipo <tr> (fila sin seccion)
            if (name.equals("tr")) {
                row = convertRow(TableSection.BODY, (Element) child, row, table);
                row++;
            } else {
                // entrar por "else" indica que la estructura de las columnas no esta siendo
                // analizada correctamente (si el formato de la tabla fuera incorrecto la tabla
                // resultante podria no contener ninguna fila...)
                ConverterLog.appendLog("fatal", this + " unknown table structure: " + name + " - table id: " + element.getAttribute("id"));
                log.error(this + " unknown table structure: " + name + " - table id: " + element.getAttribute("id"));
                continue;
            }

        }
        root.addChild(table);
        lastElement = table;
    }

    /**
     * inserta una nueva fila html en la tabla del documento.
     *
     * @param section  tipo de sección de la nueva fila
     * @param what     fila html (etiqueta tr)
     * @param rowIndex indice de la nueva fila
     * @param table    tabla del documento
     * @return el indice de la fila añadida a la tabla
     * @throws Exception
     */
    private final int convertRow(TableSection section, Element what, int rowIndex, Table table) throws Exception {
        // recuperar nodos hijos del elemento
        NodeList children = what.getChildNodes();

        // columna inicial
        int colIndex = 0;

        // estilo  de las columnas
        CellStyle style = tableStyles.get(TABLE_STYLE_KEY);

        // recorrer todos los nodos
        for (int cc = 0; cc < children.getLength(); cc++) {
            Node child = children.item(cc);
            String name = child.getNodeName();

            if (child.getNodeType()!=Node.ELEMENT_NODE) {
                continue;
            }

            // comprobar el fila es una columna
            if (name.equals("td") || name.equals("th")) {
                // crear nueva columna
                TableCell cell = new TableCell(section, rowIndex, colIndex);

                // asignar estilo de columna
                cell.setStyle(style.getBodyStyle(rowIndex));

                // añadir columna a la tabla
                table.addCell(cell);

                // mover el indice de columna
                colIndex++;

                // recuperar todos los subelementos de la columna
                NodeList colChildren = ((Element) child).getChildNodes();
                for (int cc2 = 0; cc2 < colChildren.getLength(); cc2++) {
                    Node colChild = colChildren.item(cc2);

                    // comprobar si se encontro un nuevo nodo
                    if (colChild.getNodeType() == Node.ELEMENT_NODE) {
                        convertNode((Element) colChild, (Element) child, cell);
                    } else if (colChild.getNodeType() == Node.TEXT_NODE && colChild.getTextContent().trim().length() > 0) {
                        addParagraph(colChild.getTextContent(), "p", cell);
                    } else {
                        // algo pasa...
                        System.out.println("strange cell");
                    }
                }
            } else {
                // la etiqueta descubierta no es una columna...
                throw new Exception(this + " invalid column element. 'td' or 'th' expected, '" + name + "' found");
            }
        }
        return rowIndex;
    }

    public String elementToMarkup(Element element) {
        String result = "";
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node childNode = children.item(i);
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                result = result + elementToMarkup((Element) childNode);
            } else if (childNode.getNodeType() == Node.TEXT_NODE) {
                String childText = ((Text) childNode).getTextContent();
                String text = "";
                for (int t = 0; t < childText.length(); t++) {
                    switch (childText.charAt(t)) {
                        case '<':
                            text = text + "<lt>";
                            break;
                        case '>':
                            text = text + "<gt>";
                            break;
                        default:
                            text = text + childText.charAt(t);
                    }
                }
                result = result + text;
            }
        }

        String elementName = element.getNodeName();

        if (elementName.equals("br")) {
            result = "<np>";
        } else if (elementName.equals("i")) {
            result = "<i>" + result + "<i>";
        } else if (elementName.equals("b")) {
            result = "<b>" + result + "<b>";
        } else if (elementName.equals("sup")) {
            result = "<sup>" + result + "<sup>";
        } else if (elementName.equals("sub")) {
            result = "<sub>" + result + "<sub>";
        }
        return result;
    }

    private int listDepth;

    private String baseDirectory;

    private boolean coverPage;

    private void addImage(Element element, Container2 content) throws IOException {
        if (element.getAttribute("src").trim().length() == 0) {
            return;
        }

        ImageElement elem = new ImageElement();
        elem.setName("story_" + (storyCounter++));
        String file = baseDirectory + element.getAttribute("src");

        elem.setImagePath(file);
        BufferedImage picture = null;

        int width = 1;
        int height = 1;

        try {
            picture = ImageIO.read(new File(file));
            int imageWidth = picture.getWidth();
            int imageHeight = picture.getHeight();

            float maxWidth = 200.0F;
            float maxHeight = 200.0F;
            if (coverPage) {
                maxWidth = this.pageWidth - this.marginLeft - this.marginTop;
                maxHeight = this.pageHeight - this.marginRight - this.marginBottom;
            }

            float scale = Math.min(maxWidth / imageWidth, maxHeight / imageHeight);

            width = (int) (imageWidth * scale);
            height = (int) (imageHeight * scale);
        } catch (Exception ex) {
            ConverterLog.appendLog("warning", this + " unable to load image " + file);
            log.warning(this + " unable to load image " + file);
        }

        elem.setSize(width, height);

        if (lastElement != null && content.getKind() == ContainerKind.DOCUMENT) {
            elem.setText(lastElement.getName());
            lastElement.setCaption(elem.getName());
        }
        content.addChild(elem);
        lastElement = elem;

    }

    /**
     * inicializa los estilos de los bloques de texto
     */
    private final void initBlockStyles() {
        // crear estilos
        for (int s = 0; s < BLOCK_TAGS.size(); s++) {
            StyleOverride style = new StyleOverride();
            style.setCaption(BLOCK_TAGS.get(s));
            style.setBold(ENABLED_FLAGS[s]);
            style.setItalic(BOLD_FLAGS[s]);
            style.setFontSize(FONT_SIZES[s]);
            style.setAlignment(ALIGNMENTS[s]);
            paragraphStyles.put(style.getCaption(), style);
        }
    }


    /**
     * inicializar estilos de tablas
     */
    private final void initTableStyles() {
        CellStyle tableStyle = new CellStyle();

        // Establecer nombre del estilo normal.
        // Se utiliza como estilo principal si no se asine alguno específico.
        tableStyle.setAlignment(TABLE_STYLE_KEY);

        // Establecer estilos por defecto para la tabla
        tableStyle.setColor(Color3.GRAY_WHITE);
        tableStyle.setLineSpacing(2.0F);
        tableStyle.setSpacingBefore(1);
        tableStyle.setSpacingAfter(1);
        tableStyle.setWrap(true);

        // Establecer tamaños mínimos para una celda
        tableStyle.setMinHeight(Units.mmToPoints(5));
        tableStyle.setMinWidth(Units.mmToPoints(5));

        // Añadir estilo a la lista
        tableStyles.put(TABLE_STYLE_KEY, tableStyle);

        BorderStyle odd_row_style = new BorderStyle();
        odd_row_style.setName("odd_row_style");
        odd_row_style.setLineWidth(1.0F);
        odd_row_style.setFilled(true);
        odd_row_style.setFillColor(Color3.GRAY_WHITE);
        odd_row_style.setLineHeight(7.0F);
        odd_row_style.setShaded(true);
        odd_row_style.setShadeColor(Color3.GRAY);
        tableStyle.addBodyStyle(odd_row_style);

        BorderStyle even_row_style = new BorderStyle();
        even_row_style.setName("even_row_style");
        even_row_style.setLineWidth(1.0F);
        even_row_style.setFilled(true);
        even_row_style.setFillColor(Color3.LIGHT_GRAY);
        even_row_style.setLineHeight(7.0F);
        even_row_style.setShaded(true);
        even_row_style.setShadeColor(Color3.GRAY);
        tableStyle.addBodyStyle(even_row_style);
    }

    private void initMainSection() {
        mainSection.setName("main");
        mainSection.setRotation(Units.mmToPoints(10));
        mainSection.setMarginLeft(marginBottom);
        mainSection.setMarginTop(marginLeft);
        mainSection.setMarginRight(marginTop);
        mainSection.setMarginBottom(marginRight);
        mainSection.setWidth(pageWidth);
        mainSection.setHeight(pageHeight);
        mainSection.setOffsetX(0);
        mainSection.setOffsetY(0);
        mainSection.setCopies(1);
        mainSection.setScale(0.0F);
        mainSection.setPageCount(0);
        book.setDefaultLayout(mainSection);
    }

    @Override
    public PageRenderer provide() {
        return format;
    }

    private void detectCoverPage(FileRef file) {
        boolean isCover = false;
        BufferedReader reader = null;
        StringBuilder contentBuilder = new StringBuilder();

        try {

            reader = new BufferedReader(new FileReader(file));
            String line;

            while ((line = reader.readLine()) != null) {
                contentBuilder.append(line);
            }

            line = contentBuilder.toString();


            String[] split = line.split(SPECIAL_PAGE_MARKER);

            if (split.length == 3) {

                String header = split[1].replaceAll("\\{", "");
                header = header.replaceAll("\\}", "");
                header = header.trim();

                String[] properties = header.split(",");

                for (int p = 0; p < properties.length; p++) {
                    String[] elem = properties[p].split(":");
                    String value = elem[1].trim().replaceAll("\"", "");
                    switch (elem[0].trim().replaceAll("\"", "")) {
                        case "type":
                            if (value.equals("coverpage")) {
                                isCover = true;
                            }
                            break;
                    }
                }
            }
        } catch (Exception ioe) {
            ioe.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        coverPage = isCover;
    }

}
