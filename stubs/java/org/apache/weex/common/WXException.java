// Stand-in for the Weex SDK (not served): its checked exception.
package org.apache.weex.common;

public class WXException extends Exception {
}
