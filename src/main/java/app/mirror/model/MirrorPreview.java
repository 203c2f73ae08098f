/*
 * Value holder for three int ids whose equality and hash cover all three fields, plus a readable
 * text form.
 */
package app.mirror.model;


import org.jetbrains.annotations.NotNull;

public final class MirrorPreview {

    public final int mirrorId;

    public final int previewRes;

    public final int name;

    public MirrorPreview(int mirrorId, int previewRes, int name) {
        this.mirrorId = mirrorId;
        this.previewRes = previewRes;
        this.name = name;
    }

    /**
     * The instanceof check rejects null and any other type before the fields are compared.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof MirrorPreview)) {
            return false;
        }

        MirrorPreview mirrorPreview = (MirrorPreview) other;

        if (this.mirrorId != mirrorPreview.mirrorId) {
            return false;
        }

        if (this.previewRes != mirrorPreview.previewRes) {
            return false;
        }

        return this.name == mirrorPreview.name;
    }

    @Override
    public final int hashCode() {

        // Computes (mirrorId * 31 + previewRes) * 31 + name, since Integer.hashCode returns the
        // value itself. For 1, 2 and 3 this gives 33 * 31 + 3 = 1026.
        int mirrorResourceIdHashCode = Integer.hashCode(this.mirrorId);
        int mirrorPreviewResHashCode = (mirrorResourceIdHashCode * 31 + Integer.hashCode(this.previewRes)) * 31;
        return Integer.hashCode(this.name) + mirrorPreviewResHashCode;
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MirrorPreview(mirrorId=");
        sb.append(this.mirrorId);
        // The label reads mirrorPreviewRes although the field is previewRes.
        sb.append(", mirrorPreviewRes=");
        sb.append(this.previewRes);
        sb.append(", name=");
        return sb.append(this.name).append(")").toString();
    }
}
