/*
 * Converts an Android vector drawable into SVG markup by walking its DOM. fromXml parses the text,
 * checks the vector root and writes the size and viewBox of the svg element. appendChildren then
 * recurses through the elements: each group becomes a g with a transform, and each path becomes a
 * path element with fill and stroke attributes. Every helper writes into one StringBuilder, so the
 * output follows document order, and attribute names are read without their namespace prefix.
 */
package app.devicescan

import org.w3c.dom.Element
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import org.xml.sax.InputSource

/**
 * Builds SVG text from the Android vector drawable XML that the image channel's svgFromXML call
 * carries under "xml". The one instance is created through SingletonProvider.getSvgConverter.
 */
class SvgConverter {

    /**
     * A missing map, a missing or non-text "xml" entry, and XML that doesn't parse or has no
     * vector root all give a failed Result.
     */
    fun fromXml(arguments: Map<String, Any>?): Result<String> = try {
        // requireNotNull throws IllegalArgumentException, and the surrounding try turns it into a
        // failed Result like any other error.
        requireNotNull(arguments) { "Arguments are missing" }
        // A non-String value under "xml" fails the as? cast and is treated as missing.
        val xml = requireNotNull(arguments["xml"] as? String) { "XML is missing" }
        // The default factory is not namespace aware, so prefixed names such as android:width keep
        // their prefix here; attributes() strips it later.
        val root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(InputSource(StringReader(xml))).documentElement
        require(root.tagName == "vector") { "Not a vector drawable: ${root.tagName}" }
        val attrs = attributes(root)
        // The viewport falls back to the drawable's size with the unit stripped. For example, a
        // width of "24dp" with no viewportWidth gives a viewport width of 24.
        val viewportWidth = attrs["viewportWidth"] ?: attrs["width"]?.let(::dimension)
        val viewportHeight = attrs["viewportHeight"] ?: attrs["height"]?.let(::dimension)
        val svg = StringBuilder("<svg xmlns=\"http://www.w3.org/2000/svg\"")
        // Width and height are written as bare numbers, so "24dp" becomes width="24".
        attrs["width"]?.let { svg.append(" width=\"").append(dimension(it)).append('"') }
        attrs["height"]?.let { svg.append(" height=\"").append(dimension(it)).append('"') }
        // viewBox is written only when both viewport sides are known; if either is missing, the
        // svg element has no viewBox.
        if (viewportWidth != null && viewportHeight != null) {
            svg.append(" viewBox=\"0 0 ").append(viewportWidth).append(' ').append(viewportHeight).append('"')
        }
        svg.append('>')
        // Visits the root's direct children; deeper elements are reached through the group
        // recursion.
        appendChildren(root, svg)
        Result.success(svg.append("</svg>").toString())
    } catch (ex: Throwable) {
        Result.failure(ex)
    }

    /**
     * Non-element nodes such as text and comments are skipped. Elements other than group and path,
     * clip-path for example, are dropped along with their subtrees.
     */
    private fun appendChildren(parent: Element, svg: StringBuilder) {
        val nodes = parent.childNodes
        for (i in 0 until nodes.length) {
            val child = nodes.item(i) as? Element ?: continue
            val attrs = attributes(child)
            when (child.tagName) {
                "group" -> {
                    svg.append("<g")
                    // A transform attribute is written only when groupTransform finds at least one
                    // transform key.
                    groupTransform(attrs)?.let { svg.append(" transform=\"").append(it).append('"') }
                    svg.append('>')
                    appendChildren(child, svg)
                    svg.append("</g>")
                }
                "path" -> appendPath(attrs, svg)
            }
        }
    }

    private fun appendPath(attrs: Map<String, String>, svg: StringBuilder) {
        // A missing pathData gives an empty d attribute. The path data is escaped because it is
        // written inside a quoted attribute.
        svg.append("<path d=\"").append(escape(attrs["pathData"] ?: "")).append('"')
        // A vector path without fillColor is not filled, while SVG fills black by default.
        paint(svg, "fill", attrs["fillColor"], attrs["fillAlpha"])
        // A stroke is written only when strokeColor is present, since SVG draws no stroke by
        // default.
        attrs["strokeColor"]?.let { paint(svg, "stroke", it, attrs["strokeAlpha"]) }
        // Width, line cap and line join are copied as written; Android's names for these, such as
        // round or bevel, are the same as SVG's.
        attrs["strokeWidth"]?.let { svg.append(" stroke-width=\"").append(it).append('"') }
        attrs["strokeLineCap"]?.let { svg.append(" stroke-linecap=\"").append(it).append('"') }
        attrs["strokeLineJoin"]?.let { svg.append(" stroke-linejoin=\"").append(it).append('"') }
        // Android's other fill type, nonZero, needs no attribute, because nonzero is already SVG's
        // default fill rule.
        if (attrs["fillType"] == "evenOdd") {
            svg.append(" fill-rule=\"evenodd\"")
        }
        svg.append("/>")
    }

    /** #RGB, #ARGB, #RRGGBB and #AARRGGBB become #RRGGBB with the alpha as opacity. */
    private fun paint(svg: StringBuilder, name: String, color: String?, alpha: String?) {
        // Writes fill="none" when no color is given. appendPath calls this for a stroke only when
        // a stroke color exists, so stroke never reaches this branch.
        if (color == null) {
            svg.append(' ').append(name).append("=\"none\"")
            return
        }
        var hex = color.removePrefix("#")
        // A value without "#" or with another length, such as a resource reference, is copied as
        // written, escaped.
        if (!color.startsWith("#") || hex.length !in setOf(3, 4, 6, 8)) {
            svg.append(' ').append(name).append("=\"").append(escape(color)).append('"')
            return
        }
        if (hex.length <= 4) {
            // Short forms double each digit: #F0A becomes FF00AA, and #8F0A becomes 88FF00AA.
            hex = hex.map { "$it$it" }.joinToString("")
        }
        // An alpha attribute that isn't a number throws NumberFormatException, which makes the
        // whole conversion fail through fromXml's catch.
        var opacity = alpha?.toFloat() ?: 1f
        if (hex.length == 8) {
            // The leading alpha byte multiplies the alpha attribute. For example, #80FF0000 with
            // fillAlpha 0.5 gives 128/255 × 0.5, about 0.25, and leaves FF0000 as the color.
            opacity *= hex.substring(0, 2).toInt(16) / 255f
            hex = hex.substring(2)
        }
        svg.append(' ').append(name).append("=\"#").append(hex).append('"')
        // Opacity is written only when it is below 1, so fully opaque colors add no opacity
        // attribute.
        if (opacity < 1f) {
            svg.append(' ').append(name).append("-opacity=\"").append(opacity).append('"')
        }
    }

    /** The group's matrix as Android builds it: about the pivot, scale, then rotate, then move. */
    private fun groupTransform(attrs: Map<String, String>): String? {
        // Pivots alone don't count, so a group that sets only pivotX or pivotY gets no transform.
        val keys = listOf("translateX", "translateY", "rotation", "scaleX", "scaleY")
        if (keys.none { attrs.containsKey(it) }) {
            return null
        }
        fun number(key: String, default: Float) = attrs[key]?.toFloat() ?: default
        val pivotX = number("pivotX", 0f)
        val pivotY = number("pivotY", 0f)
        // Example: rotation 90 with a pivot at 12,12 gives translate(12.0 12.0) rotate(90.0)
        // scale(1.0 1.0) translate(-12.0 -12.0). SVG applies these from right to left.
        return "translate(${number("translateX", 0f) + pivotX} ${number("translateY", 0f) + pivotY})" +
            " rotate(${number("rotation", 0f)})" +
            " scale(${number("scaleX", 1f)} ${number("scaleY", 1f)})" +
            " translate(${-pivotX} ${-pivotY})"
    }

    /** Attributes by their name without prefix, so android:pathData is read as pathData. */
    private fun attributes(element: Element): Map<String, String> {
        val map = HashMap<String, String>()
        val attrs = element.attributes
        for (i in 0 until attrs.length) {
            val attr = attrs.item(i)
            // A name without a colon is kept unchanged. If two attributes share a local name, the
            // one later in the attribute map wins.
            map[attr.nodeName.substringAfter(':')] = attr.nodeValue
        }
        return map
    }

    /**
     * Drops trailing letters only, so "24dp" becomes 24 and "1.5in" becomes 1.5.
     */
    private fun dimension(value: String) = value.trimEnd { it.isLetter() }

    /**
     * The ampersand is replaced first so that the entities added after it are not escaped twice. >
     * and ' are left as they are, which is valid inside a double-quoted attribute.
     */
    private fun escape(text: String) =
        text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")

    companion object {
        @JvmField
        val factory = SingletonProvider()

        // Volatile, so an instance stored by one thread is seen by the others.
        @JvmField @Volatile
        var instance: SvgConverter? = null
    }
}
