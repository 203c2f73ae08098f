/*
 * Immutable pair of counts, one for pro drip items and one for pro background items, with
 * equality, hashing and text built from both fields.
 */
package com.elvalia.imagedriplib;

import org.jetbrains.annotations.NotNull;

public final class DripModuleProItemCount
{
    public final int proBgItemCount;
    public final int proDripItemCount;

    /**
     * The no-argument form sets both counts to 0.
     */
    public DripModuleProItemCount()
    {
        this(0, 0);
    }

    /**
     * The drip count comes first here, although the fields are declared with the background count
     * first.
     */
    public DripModuleProItemCount(int proDripItemCount, int proBgItemCount)
    {
        this.proDripItemCount = proDripItemCount;
        this.proBgItemCount = proBgItemCount;
    }

    @Override
    public final boolean equals(Object other)
    {
        if(this == other)
        {
            return true;
        }
        if(!(other instanceof DripModuleProItemCount))
        {
            return false;
        }
        DripModuleProItemCount dripModuleProItemCount = (DripModuleProItemCount) other;
        // Two values are equal only when both counts match.
        return this.proDripItemCount == dripModuleProItemCount.proDripItemCount && this.proBgItemCount == dripModuleProItemCount.proBgItemCount;
    }

    @Override
    public final int hashCode()
    {
        // The drip count is weighted by 31 before the background count is added, so drip 2 and
        // background 3 hash to 2*31+3 = 65, while the swapped pair hashes to 3*31+2 = 95.
        return Integer.hashCode(this.proBgItemCount) + (Integer.hashCode(this.proDripItemCount) * 31);
    }

    @Override
    @NotNull
    public final String toString()
    {
        return "DripModuleProItemCount(proDripItemCount=" + this.proDripItemCount + ", proBgItemCount=" + this.proBgItemCount + ")";
    }
}
