package app.publicsuffix;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Queues;
import com.google.thirdparty.publicsuffix.PublicSuffixType;

import java.util.ArrayDeque;

/**
 * Parses an encoded public suffix list.
 * 
 */
@GwtCompatible
public final class PublicSuffixParser {
  /**
   * Joins with no separator, so the reversed labels on the stack concatenate straight into one
   * key.
   */
  public static final Joiner joiner = Joiner.on("");

  /**
   * Recursively parses a list of labels and its subsequent suffix rules.
   * 
   * @param parents the parent tree of bottom levels to be prepended
   * @param list the list to be parsed
   * @param offset the offset to be started parsing
   * @param builder the builder to receive the resulting rules from this
   *     method calls
   * @return the characters proceed from the offset of this rules
   */
  public static int parseLabels(
      ArrayDeque<StringBuilder> parents,
      String list,
      int offset,
      ImmutableMap.Builder<String, PublicSuffixType> builder) {
    int length = list.length();
    int i = offset;
    char last = '\0';
// Stops at the first of the five delimiters. If none is left, i ends at length and last holds the
// final character read, or '\0' when offset already equals length.
outer:
    for (; i < length; i++) {
      switch (last = list.charAt(i)) {
        case '&':
        case '?':
        case '!':
        case ':':
        case ',':
          break outer;
        default:
          break;
      }
    }
    // push adds at the head, so the join walks from this newest label back to the outermost.
    // Example: "ab:cd??" yields "ba" for ':' and "dcba" for '?', and returns 7.
    parents.push(new StringBuilder(list.subSequence(offset, i)).reverse());
    // '&' pushes its label without adding a key; only the labels beneath it produce entries.
    switch (last) {
      case '!':
      case '?':
      case ':':
      case ',':
        String suffix = joiner.join(parents);
        // An empty key, such as a delimiter right at offset with no parents, is never recorded.
        if (suffix.length() > 0) {
          builder.put(suffix, PublicSuffixType.fromCode(last));
        }
        break;
      default:
    }
    // Steps past the delimiter. '?' and ',' close this node at once; any other delimiter opens
    // children until one returns onto '?' or ','.
    i++;
    switch (last) {
      case '?':
      case ',':
        break;
      default:
        while (i < length) {
          i += parseLabels(parents, list, i, builder);
          switch (list.charAt(i)) {
            case '?':
            case ',':
              i++;
              break;
            default:
              continue;
          }
          break;
        }
        break;
    }
    // Restores the stack so the following siblings see only their shared prefix.
    parents.pop();
    return i - offset;
  }

  /**
   * Parses a public suffix list.
   * 
   * @param list the public suffix list to be parsed
   * @return the immutable map of label and its public suffix rule type
   */
  public static ImmutableMap<String, PublicSuffixType> parse(String list) {
    ImmutableMap.Builder<String, PublicSuffixType> builder
        = ImmutableMap.builder();
    int length = list.length();
    // Each top-level run starts with an empty stack. The returned count is always at least 1, so
    // offset always advances.
    for (int offset = 0; offset < length; ) {
      offset += parseLabels(Queues.<StringBuilder>newArrayDeque(),
          list, offset, builder);
    }
    // Throws IllegalArgumentException if any key was put twice.
    return builder.buildOrThrow();
  }
}
