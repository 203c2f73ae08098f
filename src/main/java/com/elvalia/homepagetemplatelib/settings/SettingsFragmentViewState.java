/*
 * Immutable value holding a version code and a pro flag, with equality, hashing and text built
 * from both fields.
 */
package com.elvalia.homepagetemplatelib.settings;

import org.jetbrains.annotations.NotNull;

public final class SettingsFragmentViewState
{
    public final boolean isUserPro;
    public final int versionCode;

    /**
     * The version code comes first here, although the fields are declared with the pro flag first.
     */
    public SettingsFragmentViewState(int versionCode, boolean isUserPro)
    {
        this.versionCode = versionCode;
        this.isUserPro = isUserPro;
    }

    @Override
    public final boolean equals(Object other)
    {
        if(this == other)
        {
            return true;
        }
        if(!(other instanceof SettingsFragmentViewState))
        {
            return false;
        }
        SettingsFragmentViewState settingsFragmentViewState = (SettingsFragmentViewState) other;
        // Two states are equal only when both the version code and the pro flag match.
        return this.versionCode == settingsFragmentViewState.versionCode && this.isUserPro == settingsFragmentViewState.isUserPro;
    }

    @Override
    public final int hashCode()
    {
        // The version code is weighted by 31 before the flag's hash is added; Boolean.hashCode
        // gives 1231 for true, so version 2 and pro true hash to 2*31+1231 = 1293.
        return Boolean.hashCode(this.isUserPro) + (Integer.hashCode(this.versionCode) * 31);
    }

    @Override
    @NotNull
    public final String toString()
    {
        return "SettingsFragmentViewState(versionCode=" + this.versionCode + ", isUserPro=" + this.isUserPro + ")";
    }
}
